/*
 * Stand-in for the Bukkit API, not the real Bukkit: a player played from the stand-in server's
 * console, who keeps every message it gets.
 */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements HumanEntity, CommandSender {
    private final Server server;
    private final String name;
    private final boolean op;
    private final Set<String> permissions;
    private final List<String> messages = new ArrayList<>();
    private Inventory openInventory;

    public Player(Server server, String name, boolean op, Set<String> permissions) {
        this.server = server;
        this.name = name;
        this.op = op;
        this.permissions = permissions;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    public boolean isOp() {
        return op;
    }

    /**
     * An operator holds every node; anyone else the nodes granted on joining.
     */
    public boolean hasPermission(String node) {
        return op || permissions.contains(node);
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
        server.print("[" + name + "] " + message);
    }

    public List<String> getMessages() {
        return messages;
    }

    @Override
    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        server.print("[" + name + "] opens the menu \"" + inventory.getTitle() + "\" of " + inventory.getSize() + " slots");
    }

    public Inventory getOpenInventory() {
        return openInventory;
    }
}
