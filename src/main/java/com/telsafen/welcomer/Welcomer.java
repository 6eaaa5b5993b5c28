package com.telsafen.welcomer;

import com.telsafen.welcomer.configurations.Configuration;
import com.telsafen.welcomer.managers.CommandsManager;
import com.telsafen.welcomer.managers.ListenersManager;
import com.telsafen.welcomer.managers.MessagesManager;
import com.telsafen.welcomer.systems.TranslationSystem;
import com.telsafen.welcomer.utils.MessagesUtil;
import com.telsafen.welcomer.utils.SettingsUtil;

import java.util.Objects;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The main class of the Welcomer plugin. It is responsible for managing the plugin lifecycle and handling core functions.
 *
 */
public final class Welcomer extends JavaPlugin {
    /**
     * Set in onEnable, so getInstance returns null before the plugin is enabled;
     * CommandsVerification reads it in its field initializers.
     */
    private static Welcomer instance;
    private final CommandsManager commandsManager = new CommandsManager();
    private final ListenersManager listenersManager = new ListenersManager();
    private final MessagesUtil messagesUtil = new MessagesUtil();
    /**
     * Null until the first loadFiles call; later calls update this same object instead of
     * replacing it.
     */
    private MessagesManager messagesManager;

    @Override
    public void onEnable() {
        // Init instance
        instance = this;

        // Create and load files
        createFiles();
        // Runs after createFiles so the settings and translation files are in place before they
        // are loaded.
        loadFiles();

        // Instance managers
        listenersManager.getListenersManager();
        // Set up only after loadFiles, because the command handler calls getMessageManager on
        // every command and needs it assigned.
        commandsManager.getCommandsManager();
    }

    @Override
    public void onDisable() {}

    /**
     * Get the main plugin instance.
     *
     * @return Returns the main plugin instance.
     */
    public static Welcomer getInstance() {
        return instance;
    }

    /**
     * Create the files for your configuration (settings.yml) and translations.
     */
    public void createFiles() {
        // Only en and fr translation files are created here, so a Language value other than these
        // names a translations file this method does not create.
        Configuration.createFiles(this, "configurations/settings.yml");
        Configuration.createFiles(this, "messages/translations_en.yml");
        Configuration.createFiles(this, "messages/translations_fr.yml");
        Configuration.createFiles(this, "menus/translations_en.yml");
        Configuration.createFiles(this, "menus/translations_fr.yml");
    }

    /**
     * Load files.
     */
    public void loadFiles() {
        // Init settings usage
        SettingsUtil settingsUtil = new SettingsUtil(this);

        // Load plugin information
        Bukkit.getConsoleSender().sendMessage(messagesUtil.sendMessageLog(false, "&8&m------------------------------ &e[&9Welcomer&e] &8&m------------------------------"));
        Bukkit.getConsoleSender().sendMessage(messagesUtil.sendMessageLog(false, "&eVersion &8-> &7[&e4.0.3&7]."));

        // Load Configs
        Bukkit.getConsoleSender().sendMessage(messagesUtil.sendMessageLog(false, "&eConfiguration loaded &8-> &7Configuration successfully loaded."));

        // Define translations
        TranslationSystem translationSystem = new TranslationSystem(this, settingsUtil.getLang());

        // Find a verification to find out if a language is unusual or not
        if(settingsUtil.getLang() == null) {
            // A null Language is written back as en and saved to settings.yml.
            Configuration configuration = new Configuration(this, "configurations/settings.yml");
            configuration.getConfiguration().set("Language", "en");
            configuration.saveFiles();
            Bukkit.getConsoleSender().sendMessage(messagesUtil.sendMessageLog(false, "&e[ERROR] Language loaded &8-> &7Your language cannot be null, we gave you the default!"));
        } else if(Objects.equals(settingsUtil.getLang(), "")) {
            // An empty value is only reported; settings.yml is left unchanged.
            Bukkit.getConsoleSender().sendMessage(messagesUtil.sendMessageLog(false, "&e[ERROR] Language loaded &8-> &7You can't put a language that is empty."));
        } else {
            // Decided on the whole code: Fr and fR are both saved as fr.
            if(!settingsUtil.getLang().equals(settingsUtil.getLang().toLowerCase())) {
                Configuration configuration = new Configuration(this, "configurations/settings.yml");
                configuration.getConfiguration().set("Language", settingsUtil.getLang().toLowerCase());
                configuration.saveFiles();
                Bukkit.getConsoleSender().sendMessage(messagesUtil.sendMessageLog(false, "&e[ERROR] Language loaded &8-> &7Your language cannot be capitalized, so we put your current language in lower case!"));
            } else {
                Bukkit.getConsoleSender().sendMessage(messagesUtil.sendMessageLog(false, "&eLanguage loaded &8-> &7Language successfully loaded."));
                // The placeholder is replaced after formatting and shown in upper case, so en
                // appears as EN.
                Bukkit.getConsoleSender().sendMessage(messagesUtil.sendMessageLog(false, "&eLanguage &8-> &7You are currently using the language [&e<language>&7].").replace("<language>", settingsUtil.getLang().toUpperCase()));
            }
        }

        // Init messages manager
        if (messagesManager != null) {
            // On a repeated load the existing manager is updated in place, so code holding its
            // reference sees the new settings and translations.
            messagesManager.setSettings(settingsUtil);
            messagesManager.setLang(translationSystem);
        } else messagesManager = new MessagesManager(this, settingsUtil, translationSystem);
        Bukkit.getConsoleSender().sendMessage(messagesUtil.sendMessageLog(false, "&8&m------------------------------------------------------------------------"));
    }

    /**
     * Get the message manager.
     *
     * @return Returns the message manager.
     */
    public MessagesManager getMessageManager() {
        return messagesManager;
    }
}
