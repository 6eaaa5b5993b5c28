/*
 * Stand-in for a Bukkit server, not the real one: it loads plugin jars as a server does, plays
 * players and commands typed on its console, and runs scheduled tasks on its own thread at 20 ticks
 * a second. Console lines: join NAME [op] [PERMISSION ...], quit NAME, NAME /COMMAND [ARGS],
 * /COMMAND [ARGS] and stop.
 */
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Server {
    private final File folder;
    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final List<JavaPlugin> plugins = new ArrayList<>();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final List<String> consoleMessages = new ArrayList<>();
    private final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
    private long currentTick;
    private final CommandSender console = new CommandSender() {
        @Override
        public void sendMessage(String message) {
            consoleMessages.add(message);
            print(message);
        }

        @Override
        public String getName() {
            return "CONSOLE";
        }
    };

    /**
     * @param folder the server's folder, which holds plugins/
     * @param out where the console prints
     */
    public Server(File folder, PrintStream out) {
        this.folder = folder;
        this.out = out;
        Bukkit.setServer(this);
    }

    /**
     * Reads the jar's plugin.yml, creates its main class and enables it.
     */
    public JavaPlugin loadPlugin(File jar) throws Exception {
        // Nothing here checks plugin.yml for name, version or main, whereas Bukkit rejects a
        // description lacking them. Dependencies and load order are ignored, and the plugin is
        // enabled at once.
        URLClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        YamlConfiguration description = YamlConfiguration.loadConfiguration(new InputStreamReader(loader.findResource("plugin.yml").openStream(), StandardCharsets.UTF_8));
        List<PluginCommand> commands = new ArrayList<>();
        ConfigurationSection section = description.getConfigurationSection("commands");
        for (String name : section == null ? Set.<String>of() : section.getKeys(false)) {
            commands.add(new PluginCommand(name, section.getStringList(name + ".aliases"), section.getString(name + ".usage")));
        }
        String name = description.getString("name");
        JavaPlugin plugin = (JavaPlugin) Class.forName(description.getString("main"), true, loader).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(folder, "plugins/" + name), loader, commands);
        plugins.add(plugin);
        print("[Server] Enabling " + name + " v" + description.getString("version"));
        plugin.onEnable();
        return plugin;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandSender getConsoleSender() {
        return console;
    }

    public List<String> getConsoleMessages() {
        return consoleMessages;
    }

    /**
     * A copy is returned here, where Bukkit returns a view of the online players.
     */
    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(players.values());
    }

    /**
     * Only an exact, case-sensitive name is found here, whereas a Bukkit server's
     * getPlayer(String) also matches a player whose name starts with the given text, ignoring
     * case.
     */
    public Player getPlayer(String name) {
        return players.get(name);
    }

    public void print(String line) {
        out.println(line);
    }

    /**
     * The player is online before the join event, whose message is then broadcast unless empty.
     */
    public Player join(String name, boolean op, Set<String> permissions) {
        Player player = new Player(this, name, op, permissions);
        players.put(name, player);
        PlayerJoinEvent event = new PlayerJoinEvent(player, name + " joined the game");
        pluginManager.callEvent(event);
        broadcast(event.getJoinMessage());
        return player;
    }

    /**
     * The player stays online until the quit event has run.
     */
    public void quit(String name) {
        PlayerQuitEvent event = new PlayerQuitEvent(players.get(name), name + " left the game");
        pluginManager.callEvent(event);
        players.remove(name);
        broadcast(event.getQuitMessage());
    }

    private void broadcast(String message) {
        if (message == null || message.isEmpty()) return;
        for (Player player : players.values()) player.sendMessage(message);
        console.sendMessage(message);
    }

    /**
     * Runs a command line, without its slash, for the sender.
     */
    public void dispatch(CommandSender sender, String commandLine) {
        String[] words = commandLine.trim().split("\\s+");
        for (JavaPlugin plugin : plugins) {
            PluginCommand command = plugin.getCommand(words[0]);
            if (command == null) continue;
            try {
                command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
            } catch (RuntimeException e) {
                sender.sendMessage("An internal error occurred while attempting to perform this command");
                Logger.getLogger("Server").log(Level.SEVERE, "Command /" + commandLine + " failed", e);
            }
            return;
        }
        sender.sendMessage("Unknown command. Type \"/help\" for help.");
    }

    public void runTaskLater(Runnable task, long delay) {
        tasks.computeIfAbsent(currentTick + Math.max(1, delay), tick -> new ArrayList<>()).add(task);
    }

    /**
     * Moves the clock on by that many ticks, running each task as its tick comes.
     */
    public void tick(long ticks) {
        for (long end = currentTick + ticks; currentTick < end; ) {
            List<Runnable> due = tasks.remove(++currentTick);
            for (Runnable task : due == null ? List.<Runnable>of() : due) {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    Logger.getLogger("Server").log(Level.SEVERE, "A scheduled task failed", e);
                }
            }
        }
    }

    public void runPendingTasks() {
        while (!tasks.isEmpty()) tick(tasks.firstKey() - currentTick);
    }

    public void stop() {
        for (JavaPlugin plugin : plugins) {
            print("[Server] Disabling " + plugin.getName());
            plugin.onDisable();
        }
    }

    /**
     * Plays one console line.
     *
     * @return false for stop
     */
    public boolean handle(String line) {
        String[] words = line.trim().split("\\s+");
        if (words[0].equals("stop")) return false;
        if (words[0].equals("join") && words.length > 1) {
            Set<String> permissions = new LinkedHashSet<>(Arrays.asList(words).subList(2, words.length));
            join(words[1], permissions.remove("op"), permissions);
        } else if (words[0].equals("quit") && words.length > 1 && players.containsKey(words[1])) {
            quit(words[1]);
        } else if (words[0].startsWith("/")) {
            dispatch(console, line.trim().substring(1));
        } else if (players.containsKey(words[0]) && words.length > 1 && words[1].startsWith("/")) {
            dispatch(players.get(words[0]), line.trim().substring(words[0].length()).trim().substring(1));
        } else if (!words[0].isEmpty()) {
            print("Unknown console line: " + line);
        }
        return true;
    }

    /**
     * Starts a server in the working folder with the plugin jars named, then plays the console;
     * at the end of input the tasks still scheduled run before it stops.
     */
    public static void main(String[] args) throws Exception {
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %3$s: %5$s%6$s%n");
        Server server = new Server(new File("."), System.out);
        ScheduledExecutorService thread = Executors.newSingleThreadScheduledExecutor();
        thread.submit(() -> {
            for (String jar : args) server.loadPlugin(new File(jar));
            return null;
        }).get();
        thread.scheduleAtFixedRate(() -> server.tick(1), 50, 50, TimeUnit.MILLISECONDS);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        boolean running = true;
        for (String line; running && (line = input.readLine()) != null; ) {
            String consoleLine = line;
            running = thread.submit(() -> server.handle(consoleLine)).get();
        }
        boolean endOfInput = running;
        thread.submit(() -> {
            if (endOfInput) server.runPendingTasks();
            server.stop();
        }).get();
        thread.shutdownNow();
    }
}
