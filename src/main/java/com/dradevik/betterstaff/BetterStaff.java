/*
 * Bukkit plugin that reads staff ranks and member names from its config and resolves each name to
 * a UUID. It shows staff with their rank prefix in the tab list through scoreboard teams, tells
 * notified players when staff join, and answers /betterstaff with an online staff list or a
 * reload. The two maps built by loadConfig are shared state, read by the team rebuild, the join
 * handler and the list command. onEnable fills them before it registers the listener or starts the
 * timer.
 */
package com.dradevik.betterstaff;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class BetterStaff extends JavaPlugin implements Listener {

    /**
     * Rank key to prefix, already translated from & codes, with one scoreboard team per entry.
     */
    private Map<String, String> staffRanks;
    /**
     * Player UUID to rank key; a name listed under two ranks keeps the rank read last.
     */
    private Map<UUID, String> staffMembers;
    private boolean tabListEnabled;

    private String staffCountFormat;
    private String noStaffOnlineMessage;
    private String staffListHeader;
    private String staffListFormat;
    private String reloadMessage;


    @Override
    public void onEnable() {
        // Writes the bundled config only when no file exists; loadConfig reads the "ranks" and
        // "staff" sections without checking for them.
        saveDefaultConfig();
        staffRanks = new HashMap<>();
        // Both maps must exist before loadConfig, which clears and refills them rather than
        // creating them.
        staffMembers = new HashMap<>();

        loadConfig();

        getServer().getPluginManager().registerEvents(this, this);
        // Called after loadConfig so that tabListEnabled holds the configured value.
        setupTabListTask();

        getLogger().info("BetterStaff has been enabled!");
    }


    @Override
    public void onDisable() {
        getLogger().info("BetterStaff has been disabled!");
    }
    private void loadConfig() {
        FileConfiguration config = getConfig();

        tabListEnabled = config.getBoolean("tab-list.enabled", true);

        // Turns & codes into section-sign codes, e.g. "&a" becomes "§a", before the text is ever
        // sent.
        staffCountFormat = ChatColor.translateAlternateColorCodes('&',
                config.getString("messages.staff-count-format", "&a&lStaff Online: &f{count}"));
        noStaffOnlineMessage = ChatColor.translateAlternateColorCodes('&',
                config.getString("messages.no-staff-online", "&c&lNo staff members are currently online."));
        staffListHeader = ChatColor.translateAlternateColorCodes('&',
                config.getString("messages.staff-list-header", "&6&l=== Staff Online ==="));
        staffListFormat = ChatColor.translateAlternateColorCodes('&',
                config.getString("messages.staff-list-format", "&7- {rank}: &f{name}"));
        reloadMessage = ChatColor.translateAlternateColorCodes('&',
                config.getString("messages.reload", "&a&lBetterStaff configuration reloaded successfully!"));

        staffRanks.clear();
        for (String rankKey : config.getConfigurationSection("ranks").getKeys(false)) {
            String prefix = ChatColor.translateAlternateColorCodes('&',
                    config.getString("ranks." + rankKey + ".prefix", ""));
            staffRanks.put(rankKey, prefix);
        }

        staffMembers.clear();
        // Each key under "staff" names a rank and holds a list of player names.
        for (String rankKey : config.getConfigurationSection("staff").getKeys(false)) {
            List<String> members = config.getStringList("staff." + rankKey);
            for (String name : members) {
                try {
                    // A failed lookup only logs a warning and skips that name, so the remaining
                    // names still load.
                    UUID uuid = Bukkit.getOfflinePlayer(name).getUniqueId();
                    staffMembers.put(uuid, rankKey);
                } catch (Exception e) {
                    getLogger().warning("Could not find player: " + name);
                }
            }
        }
    }

    // Set up a task to update the tab list
    private void setupTabListTask() {
        if (tabListEnabled) {
            // Starts after 20 ticks and repeats every 100; reload does not start or stop this
            // timer.
            Bukkit.getScheduler().runTaskTimer(this, this::updateTabList, 20L, 100L); // Run every 5 seconds (100 ticks)
        }
    }

    private void updateTabList() {
        Scoreboard scoreboard = Bukkit.getScoreboardManager().getMainScoreboard();

        // Remove old teams
        for (Team team : scoreboard.getTeams()) {
            // Only teams with the staff_ prefix are removed, and rebuilding them on each run drops
            // staff who left the config.
            if (team.getName().startsWith("staff_")) {
                team.unregister();
            }
        }

        // Create teams for each rank
        for (String rankKey : staffRanks.keySet()) {
            Team team = scoreboard.registerNewTeam("staff_" + rankKey);
            String prefix = staffRanks.get(rankKey);
            // The trailing space keeps the prefix apart from the player name.
            team.setPrefix(prefix + " ");
            // Set team color based on prefix color code
            ChatColor color = prefix.length() > 1 && prefix.charAt(0) == '§' ? ChatColor.getByChar(prefix.charAt(1)) : null;
            if (color != null && color.isColor()) {
                team.setColor(color);
            }
        }

        // Add online staff members to their respective teams
        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            if (staffMembers.containsKey(uuid)) {
                String rank = staffMembers.get(uuid);
                // A rank key under "staff" with no matching "ranks" entry has no team, so the
                // player is left out of the tab list.
                Team team = scoreboard.getTeam("staff_" + rank);
                if (team != null) {
                    team.addEntry(player.getName());
                }
            }
        }
    }

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        if (staffMembers.containsKey(player.getUniqueId())) {
            // Runs 10 ticks after the join and rebuilds teams even when tab-list.enabled is false;
            // the joiner may also receive the notice if they hold betterstaff.notify.
            Bukkit.getScheduler().runTaskLater(this, () -> {
                updateTabList();
                if (player.hasPermission("betterstaff.staff")) {
                    for (Player online : Bukkit.getOnlinePlayers()) {
                        if (online.hasPermission("betterstaff.notify")) {
                            online.sendMessage(ChatColor.GREEN + player.getName() + " has joined as " +
                                    staffMembers.get(player.getUniqueId()) + "!");
                        }
                    }
                }
            }, 10L);
        }
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (command.getName().equalsIgnoreCase("betterstaff")) {
            if (args.length == 0) {
                // Show online staff
                showStaffList(sender);
                return true;
            } else if (args.length == 1 && args[0].equalsIgnoreCase("reload")) {
                if (sender.hasPermission("betterstaff.reload")) {
                    // reloadConfig rereads the file first, so loadConfig sees the new values;
                    // updateTabList then applies them at once.
                    reloadConfig();
                    loadConfig();
                    updateTabList();
                    sender.sendMessage(reloadMessage);
                } else {
                    sender.sendMessage(ChatColor.RED + "You don't have permission to reload the plugin!");
                }
                return true;
            }
        }
        // Other argument forms return false, so Bukkit shows the command's usage text.
        return false;
    }

    private void showStaffList(CommandSender sender) {
        List<Player> onlineStaff = new ArrayList<>();

        for (Player player : Bukkit.getOnlinePlayers()) {
            UUID uuid = player.getUniqueId();
            if (staffMembers.containsKey(uuid)) {
                onlineStaff.add(player);
            }
        }

        // With no staff online only this message is sent, without the count or header.
        if (onlineStaff.isEmpty()) {
            sender.sendMessage(noStaffOnlineMessage);
            return;
        }

        // With three staff online the default format gives "Staff Online: 3".
        sender.sendMessage(staffCountFormat.replace("{count}", String.valueOf(onlineStaff.size())));
        sender.sendMessage(staffListHeader);

        for (Player staffMember : onlineStaff) {
            UUID uuid = staffMember.getUniqueId();
            String rank = staffMembers.get(uuid);
            // Shows the raw rank key, not its prefix.
            sender.sendMessage(staffListFormat.replace("{rank}", rank).replace("{name}", staffMember.getName()));
        }
    }

}
