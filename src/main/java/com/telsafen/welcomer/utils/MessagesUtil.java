/*
 * Turns configuration text into colored chat text. sendMessage can prepend the settings prefix,
 * translates & color codes, and adds #RRGGBB hex support on servers reported as 1.16 to 1.19.
 * sendMessageLog colors text and can wrap it in a tag showing the plugin's name.
 */
package com.telsafen.welcomer.utils;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.minecraft.MinecraftVersions;
import com.telsafen.welcomer.minecraft.VersionsList;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.ChatColor;

public final class MessagesUtil {

    public MessagesUtil() {

    }

    public String sendMessage(final boolean sendPrefix, final String message) {

        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());
        // requireNonNull throws a NullPointerException when the version is undetected or outside
        // 1.8 to 1.19, so no message can be colored on such servers.
        final VersionsList versionsList = Objects.requireNonNull(MinecraftVersions.getVersion());
        String messageColoredHex = message;

        switch (versionsList) {
            case v1_19:
            case v1_18:
            case v1_17:
            case v1_16:
                // Each #RRGGBB becomes &x&R&R&G&G&B&B, so #ff8800 turns into &x&f&f&8&8&0&0, which
                // the & translation then makes into § codes. The matcher is rebuilt after every
                // replace because the string has changed.
                final Pattern pattern = Pattern.compile("#[a-fA-F0-9]{6}");
                // Now create matcher object.
                Matcher matcher = pattern.matcher(messageColoredHex);
                // check all occurrences
                while (matcher.find()) {
                    final String color = messageColoredHex.substring(matcher.start(), matcher.end());
                    final String replace = color.replace('#', 'x');
                    final char[] ch = replace.toCharArray();
                    final StringBuilder builder = new StringBuilder();
                    for (final char c : ch) {
                        builder.append("&").append(c);
                    }
                    messageColoredHex = messageColoredHex.replace(color, builder.toString());
                    matcher = pattern.matcher(messageColoredHex);
                }
                if(sendPrefix) {
                    messageColoredHex = ChatColor.translateAlternateColorCodes('&', settingsUtil.getPrefix() + messageColoredHex);
                } else {
                    messageColoredHex = ChatColor.translateAlternateColorCodes('&', messageColoredHex);
                }
                return ChatColor.translateAlternateColorCodes('&', messageColoredHex);
            // Versions 1.8 to 1.15 skip the hex step, so a #RRGGBB in the text stays literal.
            default:
                if(sendPrefix) {
                    messageColoredHex = ChatColor.translateAlternateColorCodes('&', settingsUtil.getPrefix() + message);
                } else {
                    messageColoredHex = ChatColor.translateAlternateColorCodes('&', message);
                }
                return ChatColor.translateAlternateColorCodes('&', messageColoredHex);
        }
    }

    /**
     * With systems true the tag is translated before <prefix> is filled in, so a plugin named
     * Welcomer gives §e[§9Welcomer§e] followed by the message.
     */
    public String sendMessageLog(final boolean systems, final String message) {

        String fMessage;

        if(systems) {
            fMessage = ChatColor.translateAlternateColorCodes('&',
                    "&e[&9<prefix>&e] " + message);
            fMessage = fMessage.replace("<prefix>", Welcomer.getInstance().getName());
        } else {
            fMessage = ChatColor.translateAlternateColorCodes('&', message);
        }

        return fMessage;
    }

}
