/*
 * Stand-in for the Bukkit API, not the real Bukkit: the main class of a plugin, set up by the
 * stand-in server from the plugin's jar and plugin.yml.
 */
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;

public abstract class JavaPlugin {
    private Server server;
    private String name;
    private File dataFolder;
    private URLClassLoader classLoader;
    private List<PluginCommand> commands;

    /**
     * Called by the server before onEnable.
     */
    public final void init(Server server, String name, File dataFolder, URLClassLoader classLoader, List<PluginCommand> commands) {
        this.server = server;
        this.name = name;
        this.dataFolder = dataFolder;
        this.classLoader = classLoader;
        this.commands = commands;
    }

    public void onEnable() {}

    public void onDisable() {}

    public final Server getServer() {
        return server;
    }

    public final String getName() {
        return name;
    }

    /**
     * @return plugins/NAME/ under the server's folder
     */
    public final File getDataFolder() {
        return dataFolder;
    }

    public final Logger getLogger() {
        return Logger.getLogger(name);
    }

    /**
     * @return the file of that path in the plugin's own jar, or null when it has none
     */
    public final InputStream getResource(String path) {
        URL url = classLoader.findResource(path);
        try {
            return url == null ? null : url.openStream();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Copies a file of the plugin's jar to the same path under the data folder, over an existing
     * one only when replace is true.
     */
    public void saveResource(String path, boolean replace) {
        File out = new File(dataFolder, path);
        try (InputStream in = getResource(path)) {
            if (in == null) throw new IllegalArgumentException("The plugin has no resource " + path);
            if (out.exists() && !replace) return;
            out.getParentFile().mkdirs();
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            getLogger().log(Level.SEVERE, "Could not save " + path, e);
        }
    }

    /**
     * @return the plugin.yml command of that name or alias, or null
     */
    public PluginCommand getCommand(String label) {
        for (PluginCommand command : commands) {
            if (command.getName().equalsIgnoreCase(label) || command.getAliases().contains(label.toLowerCase())) {
                return command;
            }
        }
        return null;
    }
}
