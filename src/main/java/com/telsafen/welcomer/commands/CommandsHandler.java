/*
 * Routes the /w command and its help, language and reload subcommands for players. Each step is
 * gated by switches in configurations/settings.yml and by CommandsVerification permission checks
 * before control passes to HelpCommand, LanguageCommand or ReloadCommand. Settings and message
 * texts are read through the messages manager's translation system, and the message file is chosen
 * from the configured language code. Every refusal or error sends a message from that file and
 * returns true; only a bare /w that passes its checks returns false.
 */
package com.telsafen.welcomer.commands;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.commands.list.HelpCommand;
import com.telsafen.welcomer.commands.list.LanguageCommand;
import com.telsafen.welcomer.commands.list.ReloadCommand;
import com.telsafen.welcomer.utils.MessagesUtil;
import com.telsafen.welcomer.utils.SettingsUtil;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * The CommandsHandler class processes user commands.
 *
 */
public final class CommandsHandler implements CommandExecutor {
    /**
     * Returning true tells Bukkit the command was handled, while the false from a bare /w makes
     * Bukkit also send the command's usage text from plugin.yml, if one is defined.
     */
    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // Init classes
        MessagesUtil messagesUtil = new MessagesUtil();
        // settingsUtil.getLang() picks the message file for every lookup below: a language of fr
        // makes them read messages/translations_fr.yml.
        SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());
        CommandsVerification commandsVerification = new CommandsVerification();

        // Console and other non-player senders skip every check and get only the Invalid-Sender
        // message at the end.
        if(sender instanceof Player) {
            Player player = (Player) sender;

            // Checks the user's global permission to be able to use the w commands
            if(commandsVerification.VerificationPermissions(player, 1)) return true;
            // The global permission check runs before this switch, so a player lacking that
            // permission is refused with Not-Permission even when commands are disabled globally.
            if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.Global.Enabled")) {
                if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W.Enabled") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.Global.Enabled")) {
                    if(args.length == 0) {
                        // CommandsVerification only denies checks 2 to 5 when
                        // Commands.Global.Permissions-Enabled is on and
                        // Commands.Global.Permission-Enabled is off; then each command's own
                        // Permission-Enabled and Permission keys decide. With Permission-Enabled
                        // on, only the global check 1 can refuse.
                        if(commandsVerification.VerificationPermissions(player, 2)) return true;
                        // display the prefix on each message or without prefix
                        for (String message : Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getStringList("Commands.W.Message")) {
                            // Either prefix switch replaces %prefix% with
                            // settingsUtil.getPrefix(); with both off the line is sent with the
                            // placeholder text left in place.
                            if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Prefix.Global.Enabled")) {
                                player.sendMessage(messagesUtil.sendMessage(false, message).replace("%prefix%", settingsUtil.getPrefix()));
                            } else if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Prefix.Languages.Enabled") && !Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Prefix.Global.Enabled")) player.sendMessage(messagesUtil.sendMessage(false, message).replace("%prefix%", settingsUtil.getPrefix()));
                            else player.sendMessage(messagesUtil.sendMessage(false, message));
                        }
                        return false;
                    }

                    // Names match case-insensitively and only args[0] is examined, so /w HELP 2
                    // still reaches the help branch.
                    if(args[0].equalsIgnoreCase("help")) {
                        // Load the help command and activates the help permission if there is one.
                        if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W-Help.Enabled") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.Global.Enabled")) {
                            if(commandsVerification.VerificationPermissions(player, 3)) return true;
                            // The full args array is passed on, with the subcommand word still at
                            // index 0.
                            HelpCommand.getHelpCommand(sender, args);
                            return true;
                        } else player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Help.Disabled")));
                        return true;
                    }

                    if(args[0].equalsIgnoreCase("language")) {
                        // Load the language command and activates the relevant permission if there is one.
                        if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W-Language.Enabled") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.Global.Enabled")) {
                            if(commandsVerification.VerificationPermissions(player, 4)) return true;
                            LanguageCommand.getLanguageCommand(sender, args);
                            return true;
                        } else player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Language.Disabled")));
                        return true;
                    }

                    if(args[0].equalsIgnoreCase("reload")) {
                        // Load the reload command and activates the relevant permission if there is one.
                        if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W-Reload.Enabled") && Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.Global.Enabled")) {
                            if(commandsVerification.VerificationPermissions(player, 5)) return true;
                            ReloadCommand.getReloadCommand(sender, args);
                            return true;
                        } else player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Reload.Disabled")));
                        return true;
                    }

                    // Reached only when args[0] names no known subcommand: a single unknown word
                    // such as /w foo gets Not-Found, while /w foo bar falls through to
                    // Arguments-Invalid.
                    if(args.length == 1) {
                        player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W.Not-Found")));
                        return true;
                    }

                    player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W.Arguments-Invalid")));
                    return true;
                } else player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W.Disabled")));
                // The W.Disabled message is sent only when Commands.W.Enabled is false; globally
                // disabled commands are answered by the outer else with Global.Disabled.
                return true;
            } else sender.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.Global.Disabled")));
            return true;
        }
        // Non-player senders still get their text from the translation file of the configured
        // language.
        sender.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.Global.Invalid-Sender")));
        return true;
    }
}
