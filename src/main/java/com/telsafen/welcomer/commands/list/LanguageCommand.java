/*
 * Handles the language subcommand by argument count. One argument gets a usage line, and two
 * choose between another usage line, opening LanguagesMenu, or a not-found reply. Three arguments
 * with set switch the active translation: the command checks that messages/translations_<code>.yml
 * exists in the data folder, replies in the new language, stores the lowercased code as Language
 * in settings.yml and then reloads the plugin's files.
 */
package com.telsafen.welcomer.commands.list;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.configurations.Configuration;
import com.telsafen.welcomer.menus.LanguagesMenu;
import com.telsafen.welcomer.utils.MessagesUtil;
import com.telsafen.welcomer.utils.SettingsUtil;

import java.io.File;
import java.util.Objects;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public final class LanguageCommand {
    public static void getLanguageCommand(final CommandSender commandSender, final String[] args) {
        // Loaded from settings.yml when the command starts; its only use is the set call below,
        // which saves this whole in-memory copy back to disk.
        Configuration configuration = new Configuration(Welcomer.getInstance(), "configurations/settings.yml");
        MessagesUtil messagesUtil = new MessagesUtil();
        SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());
        LanguagesMenu languagesMenu = new LanguagesMenu();
        // Callers must pass a player; another sender type makes the cast throw ClassCastException.
        Player player = (Player) commandSender;
        if (args.length == 1) {
            player.sendMessage(messagesUtil.sendMessage(
                    true,
                    Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Language.Usage")
                            .replace("%usage-argument%", "<set/open>")
            ));
        } else {
            // args[0] is never read here; the option words start at args[1].
            if (args.length == 2) {
                if (args[1].equalsIgnoreCase("set")) {
                    player.sendMessage(messagesUtil.sendMessage(
                            true,
                            Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Language.Usage")
                                    .replace("%usage-argument%", "set <en/fr>")
                    ));
                } else if (args[1].equalsIgnoreCase("open")) {
                    // Opening the menu sends no chat reply.
                    languagesMenu.openInventory(player);
                } else {
                    player.sendMessage(messagesUtil.sendMessage(
                            true,
                            Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Language.Not-Found")
                    ));
                }
            } else if (args.length == 3) {
                if (args[1].equalsIgnoreCase("set")) {
                    // The code is lowercased for this check, for reading the confirmation and for
                    // Language, so "EN" finds translations_en.yml; the comparison uses it as typed.
                    final File file = new File(Welcomer.getInstance().getDataFolder(), "messages/translations_" + args[2].toLowerCase() + ".yml");
                    // A code with no translation file is refused with Language-Not-Found, worded
                    // in the current language and with the code uppercased; nothing is saved.
                    if (file.exists()) {
                        if (!Objects.equals(args[2], settingsUtil.getLang())) {
                            // Example: the current language is en and the command is set fr with
                            // translations_fr.yml present; the reply is read from
                            // translations_fr.yml, with %old_language% as EN and %new_language% as
                            // FR, and Language becomes fr.
                            player.sendMessage(messagesUtil.sendMessage(
                                    true,
                                    Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + args[2].toLowerCase() + ".yml").getString("Commands.W-Language.Changed-Language"))
                                    .replace("%old_language%", settingsUtil.getLang().toUpperCase())
                                    .replace("%new_language%", args[2].toUpperCase())
                            );
                            // The value is saved to disk before loadFiles runs, so the reload
                            // reads the new code from settings.yml.
                            configuration.set("Language", args[2].toLowerCase());
                            Welcomer.getInstance().loadFiles();
                        } else {
                            // When the code matches the active one, the Already-Language reply
                            // names it and nothing is written.
                            player.sendMessage(messagesUtil.sendMessage(
                                    true,
                                    Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Language.Already-Language"))
                                    .replace("%language%", settingsUtil.getLang().toUpperCase())
                            );
                        }
                    } else {
                        player.sendMessage(messagesUtil.sendMessage(
                                true,
                                Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Language.Language-Not-Found"))
                                .replace("%language%", args[2].toUpperCase())
                        );
                    }
                } else {
                    // A three-argument call whose option is not set gets Invalid-Arguments.
                    player.sendMessage(messagesUtil.sendMessage(
                            true,
                            Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Language.Invalid-Arguments")
                    ));
                }
            } else {
                // Reached with four or more arguments and also with none, since an empty array
                // fails every length test above.
                player.sendMessage(messagesUtil.sendMessage(
                        true,
                        Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Language.Invalid-Arguments")
                ));
            }
        }
    }
}
