/*
 * Holds the shared settings and translation objects, and optionally the plugin, behind getters and
 * setters so that callers can read them or replace them later.
 */
package com.telsafen.welcomer.managers;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.systems.TranslationSystem;
import com.telsafen.welcomer.utils.SettingsUtil;

public final class MessagesManager {

    private Welcomer instance;
    private SettingsUtil settingsUtil;
    private TranslationSystem translationSystem;

    /**
     * Leaves the plugin reference unset, so getPlugin returns null for objects built with this
     * constructor.
     */
    public MessagesManager(SettingsUtil settingsUtil, TranslationSystem translationSystem) {
        this.settingsUtil = settingsUtil;
        this.translationSystem = translationSystem;
    }

    public MessagesManager(Welcomer plugin, SettingsUtil settingsUtil, TranslationSystem translationSystem) {
        this.settingsUtil = settingsUtil;
        this.translationSystem = translationSystem;
        this.instance = plugin;
    }

    public Welcomer getPlugin() {
        return instance;
    }

    public SettingsUtil getSettings() {
        return settingsUtil;
    }

    /**
     * Replaces the held settings object; later getSettings calls return the new one, while earlier
     * callers keep the reference they already fetched.
     */
    public void setSettings(SettingsUtil settingsUtil) {
        this.settingsUtil = settingsUtil;
    }

    public TranslationSystem getLang() {
        return translationSystem;
    }

    public void setLang(TranslationSystem language) {
        this.translationSystem = language;
    }
}
