/*
 * Stand-in for the Bukkit API, not the real Bukkit: a task for the server thread.
 */
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    /**
     * @param delay in server ticks, 20 a second
     */
    public void runTaskLater(JavaPlugin plugin, long delay) {
        plugin.getServer().runTaskLater(this, delay);
    }
}
