package com.telsafen.welcomer.utils;

import com.telsafen.welcomer.Welcomer;

import org.bukkit.Bukkit;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public final class JoinUtil {

    /**
     * Picks the player's rank key from Join.Ranks in the current language file. Operators get
     * "Founder"; others get the last key whose join.<key> permission they hold; with no match,
     * "Default".
     */
    public static String getListGroup(final Player player) {

        // Null here means no rank has matched yet.
        final String[] finalList = {null};
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        // Throws when the language file has no Join.Ranks section, since getConfigurationSection
        // then returns null.
        final ConfigurationSection configuration = Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getConfigurationSection("Join.Ranks");
        //noinspection ConstantConditions
        for(final String list : configuration.getKeys(false)) {
            // The op test ignores the key, so an op stops at the first key. With an empty
            // Join.Ranks the loop never runs and an op gets "Default".
            if(player.isOp()) {
                finalList[0] = "Founder";
                break;
            } else if (player.hasPermission("join." + list)) {
                // No break: a later matching key overrides an earlier one, so file order sets
                // priority.
                finalList[0] = list;
            }
        }

        if(finalList[0] == null) {
            return "Default";
        }

        return finalList[0];
    }

    /**
     * Sends Join.Global.Header.Message, without prefix, when the header is enabled in
     * settings.yml. Recipients by Players/Yourself: on/off all but the joiner, on/on everyone,
     * off/on only the joiner, off/off everyone.
     */
    public static void sendJoinHeader(final Player player, final String list) {
        final MessagesUtil messagesUtil = new MessagesUtil();
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                .getBoolean("Join.Global.Header.System-Enabled")) {
            final String HEADER_MESSAGE = messagesUtil.sendMessage(false, Welcomer.getInstance().getMessageManager().
                    getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml")
                    .getString("Join.Global.Header.Message"));

            if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                    .getBoolean("Join.Global.Broadcasts.Players")) {
                // Inside this branch Players is already true, so only Yourself decides.
                if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Yourself") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Players")) {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        if (all.getDisplayName().equals(player.getDisplayName())) {
                            continue;
                        }
                        all.sendMessage(HEADER_MESSAGE);
                    }
                } else {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        all.sendMessage(HEADER_MESSAGE);
                    }
                }
            } else {
                // Players off: Yourself on reaches only the joiner; with both off, every online
                // player gets it.
                if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Yourself")) {
                    player.sendMessage(HEADER_MESSAGE);
                } else if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Players") && !Welcomer.getInstance().getMessageManager().getLang()
                        .getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Yourself")) {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        all.sendMessage(HEADER_MESSAGE);
                    }
                }
            }
        }
    }

    /**
     * Sends <list>.Message to the same recipients as the header, with <player_displayname>
     * replaced. No enable flag is checked here.
     */
    public static void sendJoinMessage(final Player player, final String list) {
        final MessagesUtil messagesUtil = new MessagesUtil();
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        // The key sits at the file root; list "Default" reads "Default.Message".
        final String MESSAGE = messagesUtil.sendMessage(false, Welcomer.getInstance()
                .getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml")
                .getString(list + ".Message"));

            if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                    .getBoolean("Join.Global.Broadcasts.Players")) {
                if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Yourself") && Welcomer.getInstance().getMessageManager()
                        .getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Players")) {
                    for(final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        if(all.getDisplayName().equals(player.getDisplayName())) {
                            continue;
                        }
                        // Replaced after colour translation, so & codes inside the display name
                        // stay literal.
                        all.sendMessage(MESSAGE.replace("<player_displayname>", player.getDisplayName()));
                    }
                } else {
                    for(final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        all.sendMessage(MESSAGE.replace("<player_displayname>", player.getDisplayName()));
                    }
                }
            } else {
                if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Yourself")) {
                    player.sendMessage(MESSAGE.replace("<player_displayname>", player.getDisplayName()));
                } else if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Players") && !Welcomer.getInstance().getMessageManager()
                        .getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Yourself")) {
                    for(final Player all : Bukkit.getServer().getOnlinePlayers()) {
                            all.sendMessage(MESSAGE.replace("<player_displayname>", player.getDisplayName()));
                    }
                }
            }
    }

    /**
     * Same recipient rules as the header, gated by Join.Global.Footer.System-Enabled.
     */
    public static void sendJoinFooter(final Player player, final String list) {
        final MessagesUtil messagesUtil = new MessagesUtil();
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                .getBoolean("Join.Global.Footer.System-Enabled")) {
            final String FOOTER_MESSAGE = messagesUtil.sendMessage(false, Welcomer.getInstance().getMessageManager().
                    getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml")
                    .getString("Join.Global.Footer.Message"));

            if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                    .getBoolean("Join.Global.Broadcasts.Players")) {
                if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Yourself") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Players")) {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        if (all.getDisplayName().equals(player.getDisplayName())) {
                            continue;
                        }
                        all.sendMessage(FOOTER_MESSAGE);
                    }
                } else {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        all.sendMessage(FOOTER_MESSAGE);
                    }
                }
            } else {
                if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Yourself")) {
                    player.sendMessage(FOOTER_MESSAGE);
                } else if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml")
                        .getBoolean("Join.Global.Broadcasts.Players") && !Welcomer.getInstance().getMessageManager().getLang()
                        .getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Broadcasts.Yourself")) {
                    for (final Player all : Bukkit.getServer().getOnlinePlayers()) {
                        all.sendMessage(FOOTER_MESSAGE);
                    }
                }
            }
        }
    }

    /**
     * Sends header, message and footer in that order, at once or after a delay when tasks are
     * enabled. Always returns an empty string.
     */
    public static String sendList(final Player player, final String list) {

        if(Welcomer.getInstance().getMessageManager().getLang()
                .getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Tasks.Systems-Enabled")) {
            // The delay is in server ticks, 20 per second at full speed; 40 waits about two
            // seconds. The task runs on the main server thread.
            new BukkitRunnable() {
                @Override
                public void run() {
                    sendJoinHeader(player, list);
                    sendJoinMessage(player, list);
                    sendJoinFooter(player, list);
                }
            }.runTaskLater(Welcomer.getInstance(), (Welcomer.getInstance().getMessageManager().getLang()
                    .getConfiguration("configurations/settings.yml").getInt("Join.Global.Tasks.Delay")));
        } else {
            sendJoinHeader(player, list);
            sendJoinMessage(player, list);
            sendJoinFooter(player, list);
        }

        return "";
    }

}
