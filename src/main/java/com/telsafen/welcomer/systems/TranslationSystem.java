package com.telsafen.welcomer.systems;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.configurations.Configuration;

import java.io.InputStream;
import java.io.InputStreamReader;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Language file on disk, topped up with any keys the bundled translation resource has that the
 * disk copy lacks.
 */
public final class TranslationSystem extends Configuration{

    /**
     * @param plugin The instance of plugin
     */
    public TranslationSystem(Welcomer plugin, String lang) {
        super(plugin, "messages/", "translations_" + lang + ".yml");

        YamlConfiguration langFile;

        // Falls back to the bundled English file when no resource exists for the requested
        // language.
        // The stream opened for the check is the one read, and loadConfiguration closes it.
        InputStream resource = plugin.getResource("messages/translations_" + lang + ".yml");
        if(resource != null) {
            langFile = YamlConfiguration.loadConfiguration(new InputStreamReader(resource));
        } else {
            langFile = YamlConfiguration.loadConfiguration(new InputStreamReader(plugin.getResource("messages/translations_en.yml")));
        }

        // Existing values are never overwritten; subsections are recursed before the section key
        // itself is checked.
        for(String key : langFile.getKeys(false)) {
            if(langFile.isConfigurationSection(key)) {
                checkSection(langFile.getConfigurationSection(key));
            }
            if(!fileConfiguration.contains(langFile.getCurrentPath() + "." + key))
                fileConfiguration.set(langFile.getCurrentPath() + "." + key, langFile.get(key));
        }
    }

    /**
     * Copies every key of the section, recursively, that the file configuration does not contain yet.
     * @param section The ConfigurationSection
     */
    public void checkSection(ConfigurationSection section) {
        for(String key : section.getKeys(false)) {
            if(section.isConfigurationSection(key)) {
                checkSection(section.getConfigurationSection(key));
            }

            if(!fileConfiguration.contains(section.getCurrentPath() + "." + key))
                fileConfiguration.set(section.getCurrentPath() + "." + key, section.get(key));
        }
    }

    /**
     * Method for get custom message.
     */
    @Override
    public String getString(String path) {
        // Reads from fileConfiguration, the one the constructor topped up with missing keys.
        return this.fileConfiguration.getString(path);
    }
}
