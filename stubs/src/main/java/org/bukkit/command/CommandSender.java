/*
 * Stand-in for the Bukkit API, not the real Bukkit: whoever runs a command.
 */
package org.bukkit.command;

public interface CommandSender {
    void sendMessage(String message);

    String getName();
}
