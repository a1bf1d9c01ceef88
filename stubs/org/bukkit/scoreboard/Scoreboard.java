// Stand-in for Bukkit's main scoreboard, also its scoreboard manager.
package org.bukkit.scoreboard;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class Scoreboard {

    final Map<String, Team> teams = new LinkedHashMap<>();

    public Scoreboard getMainScoreboard() {
        // Returns itself, unlike Bukkit, where the scoreboard manager and its main scoreboard are
        // separate objects.
        return this;
    }

    public Team getTeam(String name) {
        return teams.get(name);
    }

    public Team registerNewTeam(String name) {
        if (teams.putIfAbsent(name, new Team(this, name)) != null) {
            throw new IllegalArgumentException(name + " is in use");
        }
        return teams.get(name);
    }

    public Set<Team> getTeams() {
        return new LinkedHashSet<>(teams.values());
    }
}
