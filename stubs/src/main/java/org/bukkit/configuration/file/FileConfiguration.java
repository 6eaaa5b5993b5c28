/*
 * Stand-in for the Bukkit API, not the real Bukkit: a root configuration that is kept in a file.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    protected FileConfiguration() {
        super("");
    }

    public abstract void save(File file) throws IOException;
}
