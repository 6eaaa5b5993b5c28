/*
 * On each player join, replaces the join message with the text JoinUtil.sendList builds for the
 * player's group. This happens only when settings.yml enables both Join.Global.Systems-Enabled and
 * that group's System-Enabled flag.
 */
package com.telsafen.welcomer.listeners;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.utils.JoinUtil;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public final class JoinListener implements Listener {
    @EventHandler
    public void playerJoinEvent(final PlayerJoinEvent event) {
        Player player = event.getPlayer();
        // Otherwise the event is left untouched; a group with no flag reads as false.
        if (Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Global.Systems-Enabled") &&
                Welcomer.getInstance().getMessageManager().getLang().getConfiguration("configurations/settings.yml").getBoolean("Join.Ranks." + JoinUtil.getListGroup(player) + ".System-Enabled"))
        event.setJoinMessage(JoinUtil.sendList(player, "Join.Ranks." + JoinUtil.getListGroup(player)));
    }
}
