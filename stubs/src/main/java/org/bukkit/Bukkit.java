/*
 * Stand-in for the Bukkit API, not the real Bukkit: static access to the one running stand-in server.
 */
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public final class Bukkit {
    private static Server server;

    private Bukkit() {}

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Server getServer() {
        return server;
    }

    public static CommandSender getConsoleSender() {
        return server.getConsoleSender();
    }

    /**
     * The system property standin.minecraft names another Minecraft version (1.19.4 by default).
     */
    public static String getVersion() {
        return "StandIn (MC: " + System.getProperty("standin.minecraft", "1.19.4") + ")";
    }

    public static Inventory createInventory(InventoryHolder owner, int size, String title) {
        return new Inventory(size, title);
    }
}
