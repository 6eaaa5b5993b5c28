/*
 * Sends a player's join text in three parts: a header, a message chosen by the player's group, and
 * a footer. getListGroup turns operator status and join.<rank> permissions into a group name, and
 * sendList then sends the three parts in that order, either at once or after a configured tick
 * delay. Each send method re-reads its flags from configurations/settings.yml and its text from
 * messages/translations_<lang>.yml through the translation system, then colors the text with
 * MessagesUtil. In all three parts, the Join.Global.Broadcasts.Players and Yourself flags pick the
 * recipients in the same way.
 */
package com.telsafen.welcomer.utils;

import com.telsafen.welcomer.Welcomer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public final class JoinUtil {

    /**
     * Ranks are the keys directly under Join.Ranks in the translation file, and that section must
     * exist, or getKeys throws a NullPointerException. An operator gets Founder at the first key.
     * For any other player, each rank whose join.<rank> permission they hold overwrites the one
     * before, so the last matching key wins; keys Vip and Mvp with both permissions give Mvp. With
     * no match, or with an empty Ranks section even for an operator, the result is Default.
     */
    public static String getListGroup(final Player player) {

        String group = null;
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        final ConfigurationSection configuration = Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getConfigurationSection("Join.Ranks");
        //noinspection ConstantConditions
        for(final String rank : configuration.getKeys(false)) {
            if(player.isOp()) {
                group = "Founder";
                break;
            } else if (player.hasPermission("join." + rank)) {
                group = rank;
            }
        }

        if(group == null) {
            return "Default";
        }

        return group;
    }

    /**
     * Does nothing unless Join.Global.Header.System-Enabled is true. Recipients by flags: Players
     * true and Yourself false sends to everyone except the player; both true sends to everyone
     * online; Players false and Yourself true sends only to the player; both false sends to
     * everyone online.
     */
    public static void sendJoinHeader(final Player player, final String group) {
        final MessagesUtil messagesUtil = new MessagesUtil();
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                .getBoolean("Join.Global.Header.System-Enabled")) {
            // Header.Message is colored once, with no prefix, and the same string is reused for
            // every recipient.
            final String joinHeaderMessage = messagesUtil.sendMessage(false, Welcomer.getInstance().getMessageManager().
                    getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml")
                    .getString("Join.Global.Header.Message"));

            if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                    .getBoolean("Join.Global.Broadcasts.Players")) {
                // Inside this branch Players is already true, so the test comes down to Yourself
                // being false.
                if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Yourself") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Players")) {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        // The check compares display names, so any other online player whose
                        // display name equals this player's is skipped as well.
                        if (all.getDisplayName().equals(player.getDisplayName())) {
                            continue;
                        }
                        all.sendMessage(joinHeaderMessage);
                    }
                } else {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        all.sendMessage(joinHeaderMessage);
                    }
                }
            } else {
                if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Yourself")) {
                    player.sendMessage(joinHeaderMessage);
                } else if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Players") && !Welcomer.getInstance().getMessageManager().getLang()
                        .getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Yourself")) {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        all.sendMessage(joinHeaderMessage);
                    }
                }
            }
        }
    }

    /**
     * Sends <group>.Message to the same recipients as the header, with <player_displayname>
     * replaced. No enable flag is checked here.
     */
    public static void sendJoinMessage(final Player player, final String group) {
        final MessagesUtil messagesUtil = new MessagesUtil();
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        // The key sits at the file root; group "Default" reads "Default.Message".
        final String joinMessage = messagesUtil.sendMessage(false, Welcomer.getInstance()
                .getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml")
                .getString(group + ".Message"));

            // Unlike the header, the placeholder is filled after coloring, so any & codes inside
            // the display name stay literal text.
            if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                    .getBoolean("Join.Global.Broadcasts.Players")) {
                if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Yourself") && Welcomer.getInstance().getMessageManager()
                        .getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Players")) {
                    for(final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        if(all.getDisplayName().equals(player.getDisplayName())) {
                            continue;
                        }
                        all.sendMessage(joinMessage.replace("<player_displayname>", player.getDisplayName()));
                    }
                } else {
                    for(final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        all.sendMessage(joinMessage.replace("<player_displayname>", player.getDisplayName()));
                    }
                }
            } else {
                if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Yourself")) {
                    player.sendMessage(joinMessage.replace("<player_displayname>", player.getDisplayName()));
                } else if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Players") && !Welcomer.getInstance().getMessageManager()
                        .getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Yourself")) {
                    for(final Player all : Bukkit.getServer().getOnlinePlayers()) {
                            all.sendMessage(joinMessage.replace("<player_displayname>", player.getDisplayName()));
                    }
                }
            }
    }

    /**
     * Mirrors sendJoinHeader with Join.Global.Footer.System-Enabled and Footer.Message under the
     * same recipient rules, so the footer reaches the same players as the header when both are
     * enabled.
     */
    public static void sendJoinFooter(final Player player, final String group) {
        final MessagesUtil messagesUtil = new MessagesUtil();
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                .getBoolean("Join.Global.Footer.System-Enabled")) {
            final String joinFooterMessage = messagesUtil.sendMessage(false, Welcomer.getInstance().getMessageManager().
                    getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml")
                    .getString("Join.Global.Footer.Message"));

            if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                    .getBoolean("Join.Global.Broadcasts.Players")) {
                if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Yourself") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Players")) {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        if (all.getDisplayName().equals(player.getDisplayName())) {
                            continue;
                        }
                        all.sendMessage(joinFooterMessage);
                    }
                } else {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        all.sendMessage(joinFooterMessage);
                    }
                }
            } else {
                if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Yourself")) {
                    player.sendMessage(joinFooterMessage);
                } else if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Players") && !Welcomer.getInstance().getMessageManager().getLang()
                        .getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Yourself")) {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        all.sendMessage(joinFooterMessage);
                    }
                }
            }
        }
    }

    /**
     * When Join.Global.Tasks.Systems-Enabled is true, one scheduled task sends the three parts
     * after Join.Global.Tasks.Delay server ticks; 40 gives about two seconds at the normal 20
     * ticks per second, and a missing key reads as 0. Otherwise they are sent at once on the
     * calling thread. Either way the header, message and footer go out in that order, and the
     * method returns an empty string.
     */
    public static String sendList(final Player player, final String group) {

        if(Welcomer.getInstance().getMessageManager().getLang()
                .getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Tasks.Systems-Enabled")) {
            // The runnable captures player and group and runs on the main server thread.
            new BukkitRunnable() {
                @Override
                public void run() {
                    sendJoinHeader(player, group);
                    sendJoinMessage(player, group);
                    sendJoinFooter(player, group);
                }
            }.runTaskLater(Welcomer.getInstance(), (Welcomer.getInstance().getMessageManager().getLang()
                    .getConfiguration("configurations/settings.yml").getInt("Join.Global.Tasks.Delay")));
        } else {
            sendJoinHeader(player, group);
            sendJoinMessage(player, group);
            sendJoinFooter(player, group);
        }

        return "";
    }

}
