/*
 * Checks the exact text the plugin prints for scripted console input. setUp captures standard
 * output, writes a two-rank config under plugins/BetterStaff, then builds the server that enables
 * the plugin. Each test passes lines to run, which clears the buffer before comparing.
 */
package com.dradevik.betterstaff;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Server;
import org.junit.Before;
import org.junit.Test;

// Drives the plugin by the stand-in server's console lines.
public class BetterStaffTest {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final Path config = Path.of("plugins/BetterStaff/config.yml");
    private Server server;

    @Before
    public void setUp() throws Exception {
        System.setOut(new PrintStream(out, true, "UTF-8"));
        Files.createDirectories(config.getParent());
        Files.writeString(config, "ranks: {admin: {prefix: '&c[Admin]'}, helper: {prefix: '&l[Helper]'}}\n"
                + "staff: {admin: [Ann], helper: [Bob]}");
        // This must follow the config write, because building the server enables the plugin, and
        // enabling reads that file.
        server = new Server();
    }

    private String run(String... lines) throws Exception {
        out.reset();
        for (String line : lines) {
            server.console(line);
        }
        return out.toString("UTF-8");
    }

    @Test
    public void startWritesTheBundledConfigAndStopsWhenInputEnds() throws Exception {
        Files.delete(config);
        out.reset();
        System.setIn(new ByteArrayInputStream("/betterstaff".getBytes()));
        // With the config deleted, enabling copies the bundled one. main reads the single line
        // from the replaced System.in and disables the plugin when input ends.
        Server.main(null);
        assertEquals(Files.readString(Path.of("src/main/resources/config.yml")), Files.readString(config));
        assertEquals("[BetterStaff] BetterStaff has been enabled!\n[to CONSOLE] §c§lNo staff members are currently "
                + "online.\n[BetterStaff] BetterStaff has been disabled!\n", out.toString("UTF-8"));
    }

    @Test
    public void tabListIsBuiltAfterTwentyTicksAndStaffJoinsAreToldTenTicksLater() throws Exception {
        assertEquals("[]\n", run("join Carl betterstaff.notify", "tick 19", "tab"));
        // Ann joins at tick 19, and one more tick reaches 20, when the teams appear. The helper's
        // color is null because &l is a format code, not a color.
        assertEquals("[staff_helper '§l[Helper] ' null [Bob], staff_admin '§c[Admin] ' §c [Ann]]\n",
                run("join Ann betterstaff.staff", "join Bob", "tick 1", "tab", "tick 8"));
        // Ann joined at tick 19, so her notice to Carl comes at tick 29.
        assertEquals("[to Carl] §aAnn has joined as admin!\n", run("tick 1"));
    }

    @Test
    public void commandListsStaffRefusesOrDoesReloadAndGivesUsage() throws Exception {
        assertEquals("[to CONSOLE] §a§lStaff Online: §f1\n[to CONSOLE] §6§l=== Staff Online ===\n"
                + "[to CONSOLE] §7- admin: §fAnn\n", run("join Ann", "join Carl", "tick 20", "/betterstaff"));
        assertEquals("[to Carl] §cYou don't have permission to reload the plugin!\n[to Carl] /betterstaff [reload]\n",
                run("Carl /betterstaff reload", "Carl /betterstaff what"));
        // Overwriting the file shows that reload rereads it: the old teams give way to a single
        // mod team.
        Files.writeString(config, "ranks: {mod: {prefix: '&9'}}\nstaff: {mod: [Carl]}");
        assertEquals("[to CONSOLE] §a§lBetterStaff configuration reloaded successfully!\n"
                + "[staff_mod '§9 ' §9 [Carl]]\n", run("/betterstaff reload", "tab"));
    }
}
