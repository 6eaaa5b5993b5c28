package com.telsafen.welcomer.utils;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.configurations.Configuration;

import org.bukkit.ChatColor;

/**
 * Reads configurations/settings.yml. Its Language value picks which translations file the other
 * utilities read.
 */
public final class SettingsUtil extends Configuration {

    /**
     * Creates the settings configuration backed by configurations/settings.yml
     *
     * @param instance the Welcomer plugin instance.
     */
    public SettingsUtil(Welcomer instance) {
        super(instance, "configurations/settings.yml");
    }

    /**
     * This method is used for get the prefix
     *
     * @return the colored prefix, or an empty string if no prefix is enabled
     */
    public String getPrefix() {
        // The global tag wins when both prefixes are enabled. The per-language tag is used only
        // when the global one is off. Colors use & codes, so &c becomes a red color code.
        if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Prefix.Global.Enabled")) {
            return ChatColor.translateAlternateColorCodes('&', Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getString("Prefix.Global.Tag"));
        } else if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Prefix.Languages.Enabled")) {
            if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Prefix.Global.Enabled")) {
                return ChatColor.translateAlternateColorCodes('&', Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + getLang() + ".yml").getString("Prefix.Tag"));
            }
        }

        // Returned when neither prefix is enabled.
        return "";
    }

    /**
     * This method is used for get the language set under Language in the settings
     *
     * @return the configured language
     */
    public String getLang() {
        // This value is put into file paths, so a Language of en selects
        // messages/translations_en.yml.
        return getString("Language");
    }
}
