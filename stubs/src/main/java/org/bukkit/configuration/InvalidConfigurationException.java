/*
 * Stand-in for the Bukkit API, not the real Bukkit: a configuration text that cannot be read.
 */
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
    public InvalidConfigurationException(String message) {
        super(message);
    }
}
