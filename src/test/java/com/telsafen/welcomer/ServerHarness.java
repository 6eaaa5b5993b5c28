package com.telsafen.welcomer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.stream.Collectors;

import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/**
 * Runs the built plugin jar on the stand-in server (stubs/) in a fresh folder, and plays its console.
 */
abstract class ServerHarness {
    @TempDir
    File folder;
    Server server;

    @BeforeEach
    void createServer() {
        server = new Server(folder, new PrintStream(OutputStream.nullOutputStream()));
    }

    @AfterEach
    void stopServer() {
        server.stop();
        System.clearProperty("standin.minecraft");
    }

    void start() throws Exception {
        server.loadPlugin(new File("target/Welcomer-4.0.3.jar"));
    }

    File file(String path) {
        return new File(folder, "plugins/Welcomer/" + path);
    }

    /**
     * Sets a key of a file in the data folder; before the start, the bundled file is written first.
     */
    void set(String path, String key, Object value) throws IOException {
        YamlConfiguration configuration = file(path).exists() ? YamlConfiguration.loadConfiguration(file(path))
                : YamlConfiguration.loadConfiguration(new InputStreamReader(getClass().getResourceAsStream("/" + path), StandardCharsets.UTF_8));
        configuration.set(key, value);
        configuration.save(file(path));
    }

    void settings(String key, Object value) throws IOException {
        set("configurations/settings.yml", key, value);
    }

    /**
     * @param line the console line after join: NAME [op] [PERMISSION ...]
     */
    Player join(String line) {
        server.handle("join " + line);
        return server.getPlayer(line.split(" ")[0]);
    }

    /**
     * Joins a player whose own join lines are read and forgotten.
     */
    Player player(String line) {
        Player player = join(line);
        read(player);
        return player;
    }

    String language() {
        return YamlConfiguration.loadConfiguration(file("configurations/settings.yml")).getString("Language");
    }

    /**
     * @return the player's messages without colour codes, forgotten once read
     */
    static List<String> read(Player player) {
        List<String> messages = player.getMessages().stream().map(m -> m.replaceAll("\u00a7.", "")).collect(Collectors.toList());
        player.getMessages().clear();
        return messages;
    }

    String console() {
        return String.join("\n", server.getConsoleMessages()).replaceAll("\u00a7.", "");
    }
}
