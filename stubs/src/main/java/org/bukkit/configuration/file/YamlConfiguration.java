/*
 * Stand-in for the Bukkit API, not the real Bukkit: a configuration read from and written as YAML,
 * through snakeyaml.
 */
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    /**
     * @throws FileNotFoundException when the file is missing
     */
    public void load(File file) throws IOException, InvalidConfigurationException {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            load(reader);
        }
    }

    /**
     * Reads the reader to its end and closes it.
     */
    public void load(Reader reader) throws InvalidConfigurationException {
        Object data;
        try (reader) {
            data = new Yaml().load(reader);
        } catch (YAMLException | IOException e) {
            throw new InvalidConfigurationException(e.getMessage());
        }
        if (data != null && !(data instanceof Map)) {
            throw new InvalidConfigurationException("The top level of the YAML is not a map.");
        }
        if (data != null) ((Map<?, ?>) data).forEach((key, value) -> set(String.valueOf(key), value));
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), new Yaml(options).dump(toMap()), StandardCharsets.UTF_8);
    }

    /**
     * @return the file's configuration, or an empty one when it is missing or cannot be read
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            configuration.load(file);
        } catch (FileNotFoundException ignored) {
            // A missing file gives an empty configuration.
        } catch (IOException | InvalidConfigurationException e) {
            Logger.getLogger("Server").log(Level.SEVERE, "Cannot load " + file + ": " + e.getMessage());
        }
        return configuration;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration configuration = new YamlConfiguration();
        try {
            configuration.load(reader);
        } catch (InvalidConfigurationException e) {
            Logger.getLogger("Server").log(Level.SEVERE, "Cannot load configuration: " + e.getMessage());
        }
        return configuration;
    }
}
