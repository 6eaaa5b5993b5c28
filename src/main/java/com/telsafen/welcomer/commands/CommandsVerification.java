package com.telsafen.welcomer.commands;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.utils.MessagesUtil;
import com.telsafen.welcomer.utils.SettingsUtil;

import org.bukkit.entity.Player;

/**
 * The {@code CommandsVerification} class checks the permissions associated with the Welcomer commands.
 *
 */
public final class CommandsVerification {
    MessagesUtil messagesUtil = new MessagesUtil();
    /**
     * This initializer calls Welcomer.getInstance, so the class must only be created after
     * onEnable has set the instance.
     */
    SettingsUtil settingsUtil = new SettingsUtil(Welcomer.getInstance());
    int property = 0;

    /**
     * Get the property number of the verification.
     * @return Return the property number of the verification
     *
     */
    public int getProperty() {
        return property;
    }

    /**
     * Set the property number of the verification.
     * @param property The property number of the verification.
     *
     */
    public void setProperty(int property) {
        this.property = property;
    }

    /**
     * Checks if the player has permission to use a specific command.
     *
     * @param player The player to check for permissions.
     * @param property The number associated with the check (1 for the global permission, 2 for "/w", 3 for "/w help", 4 for "/w language", 5 for "/w reload").
     * @return Returns true if the player does not have the necessary permission; otherwise, returns false.
     */
    public boolean VerificationPermissions(Player player, int property) {
        // Verify that the permission for the command is enabled.
        if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.Global.Permissions-Enabled")) {
            // Verify that the general command permission has been set.
            if(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.Global.Permission-Enabled")) {
                // With Permission-Enabled on, only property 1 is checked and every other property
                // falls through as allowed; the per-command checks below apply only when it is
                // off.
                if(property == 1) {
                    // Check that the player does not have the global permission
                    if(player.hasPermission(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getString("Commands.Global.Permission"))) return false;
                    // The denial text comes from the translation file of the current language, for
                    // example messages/translations_fr.yml.
                    player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.Global.Not-Permission")));
                    return true;
                }
            } else if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.Global.Permission-Enabled")) {
                // Properties 2 to 5 share one rule: allowed when that command's Permission-Enabled
                // is false or the player holds its node, otherwise that command's own
                // Not-Permission message is sent and true is returned.
                if(property == 2) {
                    // Check that the player does not have permission to use /w
                    if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W.Permission-Enabled")) return false;
                    if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W.Permission-Enabled") || player.hasPermission(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getString("Commands.W.Permission"))) return false;
                    player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W.Not-Permission")));
                    return true;
                } else if(property == 3) {
                    // Check that the player does not have permission to use /w help
                    if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W-Help.Permission-Enabled")) return false;
                    if (!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W-Help.Permission-Enabled") || player.hasPermission(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getString("Commands.W-Help.Permission"))) return false;
                    player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Help.Not-Permission")));
                    return true;
                } else if(property == 4) {
                    // Check that the player does not have permission to use /w language
                    if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W-Language.Permission-Enabled")) return false;
                    if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W-Language.Permission-Enabled") || player.hasPermission(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getString("Commands.W-Language.Permission"))) return false;
                    player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Language.Not-Permission")));
                    return true;
                } else if(property == 5) {
                    // Check that the player does not have permission to use /w reload
                    if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W-Reload.Permission-Enabled")) return false;
                    if(!Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Commands.W-Reload.Permission-Enabled") || player.hasPermission(Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getString("Commands.W-Reload.Permission"))) return false;
                    player.sendMessage(messagesUtil.sendMessage(true, Welcomer.getInstance().getMessageManager().getLang().getConfiguration("messages/translations_" + settingsUtil.getLang() + ".yml").getString("Commands.W-Reload.Not-Permission")));
                    return true;
                }
            }
        }
        // Any case not handled above, including Permissions-Enabled false or a property outside 1
        // to 5, counts as allowed.
        return false;
    }
}
