/*
 * Stand-in for the Bukkit API, not the real Bukkit: values kept in order under dotted paths, a nested
 * map becoming a nested section.
 */
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
    private final Map<String, Object> values = new LinkedHashMap<>();
    private final String path;

    protected ConfigurationSection(String path) {
        this.path = path;
    }

    /**
     * @return the full path of this section from the root, empty for the root itself
     */
    public String getCurrentPath() {
        return path;
    }

    public Set<String> getKeys(boolean deep) {
        Set<String> keys = new LinkedHashSet<>();
        for (Map.Entry<String, Object> entry : values.entrySet()) {
            keys.add(entry.getKey());
            if (deep && entry.getValue() instanceof ConfigurationSection) {
                for (String key : ((ConfigurationSection) entry.getValue()).getKeys(true)) {
                    keys.add(entry.getKey() + "." + key);
                }
            }
        }
        return keys;
    }

    /**
     * Empty parts of a path are skipped, so ".Prefix" on the root is "Prefix".
     */
    public Object get(String path) {
        // Defaults are never consulted, so a missing path gives null here and getString, getInt
        // and getBoolean give null, 0 and false. Bukkit falls back to the section's default values
        // first.
        Object value = this;
        for (String key : split(path)) {
            if (!(value instanceof ConfigurationSection)) return null;
            value = ((ConfigurationSection) value).values.get(key);
        }
        return value;
    }

    /**
     * Makes the missing sections on the way; a null value removes the entry.
     */
    public void set(String path, Object value) {
        List<String> keys = split(path);
        ConfigurationSection section = this;
        for (String key : keys.subList(0, keys.size() - 1)) {
            if (!(section.values.get(key) instanceof ConfigurationSection)) {
                section.values.put(key, new ConfigurationSection(section.child(key)));
            }
            section = (ConfigurationSection) section.values.get(key);
        }
        String key = keys.get(keys.size() - 1);
        if (value instanceof ConfigurationSection) value = ((ConfigurationSection) value).toMap();
        // A Map value becomes a nested section here, whereas Bukkit's set stores a Map as a plain
        // value.
        if (value instanceof Map) {
            ConfigurationSection child = new ConfigurationSection(section.child(key));
            ((Map<?, ?>) value).forEach((name, item) -> child.set(String.valueOf(name), item));
            value = child;
        }
        if (value == null) section.values.remove(key);
        else section.values.put(key, value);
    }

    public boolean contains(String path) {
        return get(path) != null;
    }

    public boolean isConfigurationSection(String path) {
        return get(path) instanceof ConfigurationSection;
    }

    public ConfigurationSection getConfigurationSection(String path) {
        return isConfigurationSection(path) ? (ConfigurationSection) get(path) : null;
    }

    public String getString(String path) {
        Object value = get(path);
        return value == null || value instanceof ConfigurationSection ? null : value.toString();
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List) {
            for (Object item : (List<?>) get(path)) {
                if (item != null) list.add(item.toString());
            }
        }
        return list;
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public int getInt(String path) {
        Object value = get(path);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /**
     * @return the values as nested maps, the form in which YAML is written
     */
    protected Map<String, Object> toMap() {
        Map<String, Object> map = new LinkedHashMap<>();
        values.forEach((key, value) -> map.put(key, value instanceof ConfigurationSection ? ((ConfigurationSection) value).toMap() : value));
        return map;
    }

    private String child(String key) {
        return path.isEmpty() ? key : path + "." + key;
    }

    private static List<String> split(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("\\.")) {
            if (!key.isEmpty()) keys.add(key);
        }
        return keys;
    }
}
