package com.telsafen.welcomer.commands.list;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.utils.MessagesUtil;
import com.telsafen.welcomer.utils.SettingsUtil;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Reloads the plugin files for the reload subcommand; any extra argument is rejected.
 */
public final class ReloadCommand {
    public static void getReloadCommand(final CommandSender commandSender, final String[] args) {
        MessagesUtil messagesUtil = new MessagesUtil();
        SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());
        Player player = (Player) commandSender;
        if (args.length == 1) {
            // Reload runs before the reply is built, and the settings are read again after it, so
            // the confirmation comes from the freshly loaded translation file and a changed
            // Language, as loadFiles saved it, already applies.
            Welcomer.getInstance().loadFiles();
            settingsUtil.loadConfig();
            player.sendMessage(messagesUtil
                    .sendMessage(
                            true,
                            Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Reload.Message")
                    )
            );
        } else {
            player.sendMessage(messagesUtil
                    .sendMessage(
                            true,
                            Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Reload.Arguments-Invalid")
                    )
            );
        }
    }
}
