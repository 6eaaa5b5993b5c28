/*
 * On each player quit, replaces the quit message with the text QuitUtil.sendList builds for the
 * player's group. This happens only when settings.yml enables both Quit.Global.Systems-Enabled and
 * that group's System-Enabled flag.
 */
package com.telsafen.welcomer.listeners;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.utils.QuitUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public final class QuitListener implements Listener {
    @EventHandler
    public void playerQuitEvent(final PlayerQuitEvent event) {
        Player player = event.getPlayer();
        // Otherwise the event is left untouched; a group with no flag reads as false.
        if ((Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Global.Systems-Enabled")) &&
                (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Quit.Ranks." + QuitUtil.getListGroup(player) + ".System-Enabled")))
        event.setQuitMessage(QuitUtil.sendList(player, "Quit.Ranks." + QuitUtil.getListGroup(player)));
    }
}
