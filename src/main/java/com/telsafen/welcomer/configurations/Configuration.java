/*
 * Wraps one YAML file in the plugin data folder. The constructors resolve the file and call
 * loadConfig, which copies the bundled default when the file is absent, parses it, and sets a
 * syntax-broken copy aside as .old before trying again. createFiles is a separate static pass that
 * adds keys the bundled resource has but the copy on disk lacks. getConfiguration(String) repoints
 * the same instance at another file and rereads it, so set, saveFiles and the getters afterwards
 * act on whichever file was requested last.
 */
package com.telsafen.welcomer.configurations;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.utils.SettingsUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.logging.Level;

import org.apache.commons.lang.Validate;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration {

    private final Welcomer instance;
    private File file;
    private String fileName;
    protected FileConfiguration fileConfiguration;

    public Configuration(final Welcomer instance, String fileName) {
        this.instance = instance;
        this.fileName = fileName;
        this.file = new File(this.instance.getDataFolder(), fileName);
        loadConfig();
    }

    /**
     * If folderName is not an existing directory, the file sits beside it in its parent; fileName
     * keeps no folder part, so loadConfig looks up the bundled resource by the bare name.
     */
    public Configuration(final Welcomer instance, String folderName, String fileName) {
        this.instance = instance;
        this.fileName = fileName;
        File folder = new File(instance.getDataFolder(), folderName);
        if (folder.isDirectory()) {
            this.file = new File(folder, fileName);
        } else {
            this.file = new File(folder.getParentFile(), fileName);
        }

        loadConfig();
    }

    /**
     * Copies the bundled resource only when the file is missing; saveResource with false never
     * overwrites an existing file, and keys added since are written into it.
     */
    public static void createFiles(final Welcomer instance, final String fileName) {
        File customConfigFile = new File(instance.getDataFolder(), fileName);
        if (!customConfigFile.exists()) {
            instance.saveResource(fileName, false);
        }
        // fileName must name a bundled resource, as the reader is built straight on getResource's
        // stream.
        YamlConfiguration defaultConfig = YamlConfiguration.loadConfiguration(new InputStreamReader(instance.getResource(fileName)));
        // The copy on disk gets the keys it lacks; a broken one is left for loadConfig to move aside.
        YamlConfiguration customConfig;
        try {
            customConfig = loadConfiguration(customConfigFile);
        } catch (IOException | InvalidConfigurationException e) {
            return;
        }
        for (String key : defaultConfig.getKeys(true)) {
            // Example: the bundled file has Prefix.Global.Enabled as true but the copy holds the
            // text yes; the value types differ, so true replaces it and a warning is logged. Keys
            // already present with the same type are kept.
            if (customConfig.contains(key) && customConfig.get(key).getClass().getName() == defaultConfig.get(key).getClass().getName()) continue;
            instance.getLogger().log(Level.WARNING, key + "added to [" + fileName + "] !");
            customConfig.set(key, defaultConfig.get(key));
            try {
                // The file is rewritten after each added key, not once at the end.
                customConfig.save(customConfigFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void loadConfig() {
        // Without a bundled resource nothing is copied, and a missing file ends as an empty
        // configuration below.
        if (instance.getResource(this.fileName) != null) {
            if (!this.file.exists()) {
                instance.saveResource(this.fileName, false);
            }
        }

        if (this.file.exists()) {
            try {
                this.fileConfiguration = loadConfiguration(this.file);
            } catch (InvalidConfigurationException e) {
                this.instance.getLogger().log(Level.SEVERE, "the file [" + this.fileName + "] can't be loaded, check file syntax first!");
                this.instance.getLogger().log(Level.SEVERE, e.getMessage());

                // Move the broken file aside so a fresh copy can be loaded
                File backup = new File(this.file.getPath() + ".old");
                if (this.file.renameTo(backup)) {
                    // The retry finds the file gone, so a bundled default is copied and parsed,
                    // and with none it ends empty; if the rename fails, the broken file stays and
                    // an empty configuration is used.
                    loadConfig();
                } else {
                    this.fileConfiguration = new YamlConfiguration();
                }
            } catch (IOException ex) {
                this.instance.getLogger().log(Level.SEVERE, "Can't read file  [" + this.fileName + "] !");
                this.fileConfiguration = new YamlConfiguration();
            }
        } else {
            this.fileConfiguration = new YamlConfiguration();
        }
    }

    /**
     * A missing file is caught here and yields an empty configuration; other read errors and bad
     * YAML propagate to the caller.
     */
    private static YamlConfiguration loadConfiguration(File file) throws IOException, InvalidConfigurationException {
        Validate.notNull(file, "File cannot be null !");
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
        }
        return config;
    }
    public void saveFiles() {
        try {
            this.fileConfiguration.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public FileConfiguration getConfiguration() {
        return this.fileConfiguration;
    }

    public FileConfiguration getConfiguration(final String fileName) {
        SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());
        this.fileName = fileName;
        this.file = new File(instance.getDataFolder(), this.fileName);
        // Every call rereads from disk; a missing file gives an empty configuration unless the
        // fallback below applies.
        this.fileConfiguration = YamlConfiguration.loadConfiguration(this.file);
        // Only the current language's file falls back. With Language de and translations_de.yml
        // absent, translations_en.yml is loaded while fileName keeps the requested name, so a
        // later set writes to the English file.
        if (this.fileName.equals("menus/translations_" + settingsUtil.getLang() + ".yml") && !this.file.exists()) {
            this.fileName = fileName;
            this.file = new File(instance.getDataFolder(), "menus/translations_en.yml");
            this.fileConfiguration = YamlConfiguration.loadConfiguration(this.file);
        }
        if ((this.fileName.equals("messages/translations_" + settingsUtil.getLang() + ".yml")) && !this.file.exists()) {
            this.fileName = fileName;
            this.file = new File(instance.getDataFolder(), "messages/translations_en.yml");
            this.fileConfiguration = YamlConfiguration.loadConfiguration(this.file);
        }
        return this.fileConfiguration;
    }
    /**
     * Each call saves at once, writing the whole in-memory configuration, which replaces any edit
     * made to the file since it was loaded; save errors are only printed.
     */
    public void set(String path, Object o) {
        this.fileConfiguration.set(path, o);
        try {
            this.fileConfiguration.save(this.file);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    public String getString(String path) {
        return this.fileConfiguration.getString(path);
    }
    public List<String> getStringList(String path) {
        return this.fileConfiguration.getStringList(path);
    }
    public boolean getBoolean(String path) {
        return this.fileConfiguration.getBoolean(path);
    }
}
