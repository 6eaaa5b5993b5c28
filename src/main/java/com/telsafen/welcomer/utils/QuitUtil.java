/*
 * Sends the quit broadcast for a leaving player, built from a header, a group-specific message and
 * a footer, with text taken from the translation file for the configured language and switches
 * read from configurations/settings.yml. getListGroup picks the group name, and sendList then
 * calls the header, message and footer senders in that order, either at once or after a scheduled
 * delay. All three senders share the same Players/Yourself switch logic to decide who receives
 * each line.
 */
package com.telsafen.welcomer.utils;

import com.telsafen.welcomer.Welcomer;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Static helpers only; every method looks up the plugin through Welcomer.getInstance(), so the
 * plugin must already be loaded before any call.
 */
public final class QuitUtil {

    /**
     * This method is used for get the group of the user
     *
     * @param player is the player quit
     * @return the group of the player, a key of Quit.Ranks, Founder for operators or Default
     */
    public static String getListGroup(Player player) {
        // Stays null until a rank permission matches, which lets the fallback below tell the
        // no-match case apart.
        String group = null;
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        // Only the top-level keys of Quit.Ranks are walked (getKeys(false)), so nested entries
        // under a rank are not treated as ranks.
        for (String ranks : Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getConfigurationSection("Quit.Ranks").getKeys(false)) {
            // The operator check sits inside the loop, so an operator gets "Founder" only when
            // Quit.Ranks has at least one key; with an empty section an operator falls through to
            // "Default".
            if (player.isOp()) {
                return "Founder";
            }

            // A later matching key overwrites an earlier one, so the last match in section order
            // wins: with keys VIP then Mod and both permissions quit.VIP and quit.Mod, the result
            // is "Mod".
            if (player.hasPermission("quit." + ranks)) {
                group = ranks;
            }
        }

        // Reached when no permission quit.<rank> matched, including when Quit.Ranks has no keys.
        if (group == null) {
            return "Default";
        }

        return group;
    }

    /**
     * This method is used for send the header to the player quit
     *
     * @param player is the player quit
     * @param group is the group of the player quit
     */
    public static void sendQuitHeader(Player player, String group) {
        final MessagesUtil messagesUtil = new MessagesUtil();
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        // With the header system switched off nobody gets a header line, but sendQuitMessage still
        // runs independently.
        if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Header.System-Enabled")) {
            final String quitHeaderMessage = messagesUtil.sendMessage(false, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Quit.Global.Header.Message"));

            if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Players")) {
                // Receivers by switch: Players on and Yourself off reaches everyone except the
                // quitter, Players on and Yourself on reaches all online players, Players off and
                // Yourself on reaches only the quitter, and both off reaches all online players.
                if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Yourself") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Players")) {
                    for (Player players : Bukkit.getServer().getOnlinePlayers()) {
                        // Players are matched by display name, so any other online player who
                        // shares the quitter's display name is skipped as well.
                        if (players.getDisplayName().equals(player.getDisplayName())) {
                            continue;
                        }

                        players.sendMessage(quitHeaderMessage);
                    }
                } else {
                    for (Player players : Bukkit.getServer().getOnlinePlayers()) {
                        players.sendMessage(quitHeaderMessage);
                    }
                }
            } else {
                // With Players off, Yourself on limits delivery to the quitting player alone.
                if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Yourself")) {
                    player.sendMessage(quitHeaderMessage);
                } else if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Players")) {
                    // Here both Players and Yourself are off, which sends the header to every
                    // online player.
                    if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Yourself")) {
                        for (Player players : Bukkit.getServer().getOnlinePlayers()) {
                            players.sendMessage(quitHeaderMessage);
                        }
                    }
                }
            }
        }
    }

    /**
     * This method is used for send the message to the player quit
     *
     * @param player is the player quit
     * @param group is the group of the player quit
     */
    public static void sendQuitMessage(Player player, String group) {
        final MessagesUtil messagesUtil = new MessagesUtil();
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());
        // The group string is used as the path prefix from the root of the translation file, so
        // group "Default" reads the key "Default.Message"; the caller must pass a group that
        // exists as such a path.
        final String quitMessage = messagesUtil.sendMessage(false, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString(group + ".Message"));

        if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Players")) {
            // Same receiver rules as the header: with Players on and Yourself off everyone but the
            // quitter receives the message, and otherwise (Yourself on) all online players do.
            if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Yourself") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Players")) {
                for (Player players : Bukkit.getServer().getOnlinePlayers()) {
                    // Skipping uses display-name equality, not player identity.
                    if (players.getDisplayName().equals(player.getDisplayName())) {
                        continue;
                    }

                    // The placeholder is filled per send; for a quitter shown as "Steve",
                    // "<player_displayname> left" becomes "Steve left".
                    players.sendMessage(
                            quitMessage
                                    .replace("<player_displayname>", player.getDisplayName())
                    );
                }
            } else {
                for (Player players : Bukkit.getServer().getOnlinePlayers()) {
                    players.sendMessage(
                            quitMessage
                                    .replace("<player_displayname>", player.getDisplayName())
                    );
                }
            }
        } else {
            // With Players off and Yourself on, only the quitter receives the message.
            if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Yourself")) {
                player.sendMessage(
                        quitMessage
                                .replace("<player_displayname>", player.getDisplayName())
                );
            } else if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Players")) {
                // Both switches off: the message still goes to every online player, exactly as in
                // the all-players branch.
                if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Yourself")) {
                    for (Player players : Bukkit.getServer().getOnlinePlayers()) {
                        players.sendMessage(
                                quitMessage
                                        .replace("<player_displayname>", player.getDisplayName())
                        );
                    }
                }
            }
        }
    }

    /**
     * This method is used for send the footer to the player quit
     *
     * @param player is the player quit
     * @param group is the group of the player quit
     */
    public static void sendQuitFooter(Player player, String group) {
        final MessagesUtil messagesUtil = new MessagesUtil();
        final SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());

        // Footer sending depends only on its own System-Enabled flag, separate from the header
        // flag.
        if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Footer.System-Enabled")) {
            final String quitFooterMessage = messagesUtil.sendMessage(false, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Quit.Global.Footer.Message"));

            // Uses the same Players/Yourself rules as the header and message, so the three lines
            // reach the same receivers.
            if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Players")) {
                if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Yourself") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Players")) {
                    for (Player players : Bukkit.getServer().getOnlinePlayers()) {
                        if (players.getDisplayName().equals(player.getDisplayName())) {
                            continue;
                        }

                        players.sendMessage(quitFooterMessage);
                    }
                } else {
                    for (Player players : Bukkit.getServer().getOnlinePlayers()) {
                        players.sendMessage(quitFooterMessage);
                    }
                }
            } else {
                // Players off and Yourself on: footer goes only to the quitter; both off falls to
                // the loop below that reaches everyone.
                if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Yourself")) {
                    player.sendMessage(quitFooterMessage);
                } else if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Players")) {
                    if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Broadcasts.Yourself")) {
                        for (Player players : Bukkit.getServer().getOnlinePlayers()) {
                            players.sendMessage(quitFooterMessage);
                        }
                    }
                }
            }
        }
    }

    /**
     * This method is used for send the header, message and footer of the player quit
     *
     * @param player is the player quit
     * @param group is the group of the player quit
     * @return an empty string
     */
    public static String sendList(Player player, String group) {
        // When the task switch is on, the three parts run together later on the server scheduler;
        // otherwise they are sent immediately in the current call.
        if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Tasks.Systems-Enabled")) {
            // One task sends header, message and footer, so their order stays header, message,
            // footer even when delayed.
            new BukkitRunnable() {
                @Override
                public void run() {
                    sendQuitHeader(player, group);
                    sendQuitMessage(player, group);
                    sendQuitFooter(player, group);
                }
            }.runTaskLater(
                    Welcomer.getInstance(),
                    Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getInt("Quit.Global.Tasks.Delay")
            );
        } else {
            // The same order holds without a task, so the header always precedes the message and
            // footer.
            sendQuitHeader(player, group);
            sendQuitMessage(player, group);
            sendQuitFooter(player, group);
        }

        // The return value carries no content; callers get an empty string in both the delayed and
        // the immediate case.
        return "";
    }
}
