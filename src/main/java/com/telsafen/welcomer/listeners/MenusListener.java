/*
 * A Bukkit Listener with no event handlers, so registering it handles nothing.
 */
package com.telsafen.welcomer.listeners;

import org.bukkit.event.Listener;

public final class MenusListener implements Listener {}
