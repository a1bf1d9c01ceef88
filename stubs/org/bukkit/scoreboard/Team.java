// Stand-in for a Bukkit scoreboard team.
package org.bukkit.scoreboard;

import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.ChatColor;

public class Team {

    private final Scoreboard scoreboard;
    private final String name;
    private final Set<String> entries = new LinkedHashSet<>();
    private String prefix = "";
    private ChatColor color;

    Team(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public void setColor(ChatColor color) {
        this.color = color;
    }

    public void addEntry(String entry) {
        entries.add(entry);
    }

    /**
     * Later calls on the team still work here, where Bukkit throws IllegalStateException on an
     * unregistered team.
     */
    public void unregister() {
        scoreboard.teams.remove(name);
    }

    @Override
    public String toString() {
        return name + " '" + prefix + "' " + color + " " + entries;
    }
}
