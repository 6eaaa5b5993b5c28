/*
 * Registers five listener objects with the server's plugin manager, each a new instance tied to
 * the Welcomer instance, so that Bukkit begins passing events to their handlers.
 */
package com.telsafen.welcomer.managers;

import com.telsafen.welcomer.Welcomer;
import com.telsafen.welcomer.listeners.FirstJoinListener;
import com.telsafen.welcomer.listeners.FirstQuitListener;
import com.telsafen.welcomer.listeners.JoinListener;
import com.telsafen.welcomer.listeners.MenusListener;
import com.telsafen.welcomer.listeners.QuitListener;

import org.bukkit.plugin.PluginManager;

public final class ListenersManager {

    public void getListenersManager() {
        // Every call creates and registers fresh instances, so calling this method twice makes
        // each handler run twice per event.
        PluginManager pluginManager = Welcomer.getInstance().getServer().getPluginManager();
        pluginManager.registerEvents(new FirstJoinListener(), Welcomer.getInstance());
        pluginManager.registerEvents(new FirstQuitListener(), Welcomer.getInstance());
        pluginManager.registerEvents(new JoinListener(), Welcomer.getInstance());
        pluginManager.registerEvents(new QuitListener(), Welcomer.getInstance());
        pluginManager.registerEvents(new MenusListener(), Welcomer.getInstance());
    }
}
