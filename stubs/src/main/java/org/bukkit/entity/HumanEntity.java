/*
 * Stand-in for the Bukkit API, not the real Bukkit: someone who can look into an inventory.
 */
package org.bukkit.entity;

import org.bukkit.inventory.Inventory;

public interface HumanEntity {
    void openInventory(Inventory inventory);
}
