// Stand-in for Bukkit's static access to the server.
package org.bukkit;

import java.util.Collection;
import java.util.Set;

import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;

public final class Bukkit {

    static Server server;

    public static Collection<Player> getOnlinePlayers() {
        return server.players.values();
    }

    public static Server getScheduler() {
        return server;
    }

    public static Scoreboard getScoreboardManager() {
        return server.scoreboard;
    }

    /**
     * Gives a new Player without permissions, where Bukkit gives an OfflinePlayer.
     */
    public static Player getOfflinePlayer(String name) {
        return new Player(name, Set.of());
    }
}
