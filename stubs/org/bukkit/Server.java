// Stand-in for the Bukkit server, also its plugin manager and scheduler.
package org.bukkit;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;

import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.yaml.snakeyaml.Yaml;

public class Server {

    final Map<String, Player> players = new LinkedHashMap<>();
    final Scoreboard scoreboard = new Scoreboard();
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private final FileConfiguration description;
    private final JavaPlugin plugin;
    private long tick;

    public Server() throws Exception {
        Bukkit.server = this;
        description = new FileConfiguration(new Yaml().load(Server.class.getResourceAsStream("/plugin.yml")));
        plugin = (JavaPlugin) Class.forName(description.getString("main", null)).getConstructor().newInstance();
        plugin.init(this, description.getString("name", null));
        plugin.onEnable();
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            server.console(in.nextLine());
        }
        server.plugin.onDisable();
    }

    public void console(String line) throws Exception {
        String[] words = line.split(" ");
        if (words[0].equals("join")) {
            Player player = new Player(words[1], Set.of(Arrays.copyOfRange(words, 2, words.length)));
            players.put(words[1], player);
            for (Listener listener : listeners) {
                for (Method method : listener.getClass().getMethods()) {
                    if (method.isAnnotationPresent(EventHandler.class)) {
                        // Every public @EventHandler method gets a PlayerJoinEvent whatever its
                        // parameter type, while Bukkit calls a handler only for events matching
                        // its parameter.
                        method.invoke(listener, new PlayerJoinEvent(player));
                    }
                }
            }
        } else if (words[0].equals("tick")) {
            for (long end = tick + Long.parseLong(words[1]); tick < end; ) {
                tick++;
                for (Runnable task : List.copyOf(tasks.keySet())) {
                    if (tasks.get(task) == tick) {
                        tasks.remove(task);
                        task.run();
                    }
                }
            }
        } else if (words[0].equals("tab")) {
            System.out.println(scoreboard.getTeams());
        } else {
            int at = line.startsWith("/") ? 0 : 1;
            Player sender = at == 0 ? new Player("CONSOLE", null) : players.get(words[0]);
            String label = words[at].substring(1);
            if (!plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, at + 1, words.length))) {
                sender.sendMessage(description.getString("commands." + label + ".usage", "").replace("<command>", label));
            }
        }
    }

    public Server getPluginManager() {
        return this;
    }

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        listeners.add(listener);
    }

    public void runTaskLater(JavaPlugin plugin, Runnable task, long delay) {
        // Tasks are keyed by their Runnable, so scheduling the same one again replaces its earlier
        // run, unlike Bukkit, which keeps both as separate tasks. Nothing is returned here, where
        // Bukkit returns a BukkitTask.
        tasks.put(task, tick + delay);
    }

    public void runTaskTimer(JavaPlugin plugin, Runnable task, long delay, long period) {
        runTaskLater(plugin, () -> {
            runTaskTimer(plugin, task, period, period);
            task.run();
        }, delay);
    }
}
