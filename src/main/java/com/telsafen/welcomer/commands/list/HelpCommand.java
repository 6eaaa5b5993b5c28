/*
 * Answers the help subcommand: with exactly one argument it sends the player every line of the
 * Commands.W-Help.Message list from the active language's translation file, otherwise a single
 * Arguments-Invalid line. Prefix flags in settings.yml decide whether %prefix% is filled in on
 * each line.
 */
package com.telsafen.welcomer.commands.list;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.utils.MessagesUtil;
import com.telsafen.welcomer.utils.SettingsUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class HelpCommand {
    public static void getHelpCommand(final CommandSender commandSender, final String[] args) {
        SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());
        MessagesUtil messagesUtil = new MessagesUtil();
        // The sender must be a player; any other CommandSender makes this cast throw
        // ClassCastException.
        Player player = (Player) commandSender;
        if (args.length == 1) {
            for (String message : Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getStringList("Commands.W-Help.Message")) {
                // The settings flags are fetched again for each line, so the choice is made per
                // message; with the global flag on, the language flag is not consulted.
                if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Prefix.Global.Enabled")) {
                    player.sendMessage(messagesUtil
                            .sendMessage(false, message)
                            .replace("%prefix%", settingsUtil.getPrefix())
                    );
                } else if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Prefix.Languages.Enabled") &&
                        !Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Prefix.Global.Enabled")) {
                    // Reached only with the global prefix off, so here the language prefix flag
                    // alone turns on the %prefix% replacement.
                    player.sendMessage(messagesUtil
                            .sendMessage(false, message)
                            .replace("%prefix%", settingsUtil.getPrefix())
                    );
                } else {
                    player.sendMessage(messagesUtil.sendMessage(false, message));
                }
            }
        } else {
            player.sendMessage(messagesUtil
                    .sendMessage(
                            true,
                            Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Help.Arguments-Invalid")
                    )
            );
        }
    }
}
