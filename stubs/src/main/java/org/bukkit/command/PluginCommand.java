/*
 * Stand-in for the Bukkit API, not the real Bukkit: a command declared in a plugin's plugin.yml.
 */
package org.bukkit.command;

import java.util.List;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public PluginCommand(String name, List<String> aliases, String usage) {
        super(name, aliases, usage);
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /**
     * Hands the command to its executor; when that returns false, the usage goes to the sender.
     */
    public void execute(CommandSender sender, String label, String[] args) {
        if (executor != null && !executor.onCommand(sender, this, label, args) && getUsage() != null) {
            sender.sendMessage(getUsage().replace("<command>", label));
        }
    }
}
