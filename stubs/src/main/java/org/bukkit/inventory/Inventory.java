/*
 * Stand-in for the Bukkit API, not the real Bukkit: an inventory keeps only its size and title.
 */
package org.bukkit.inventory;

public class Inventory {
    private final int size;
    private final String title;

    public Inventory(int size, String title) {
        this.size = size;
        this.title = title;
    }

    public int getSize() {
        return size;
    }

    public String getTitle() {
        return title;
    }
}
