/*
 * Checks enabling with a MySQL config, which writes the defaults into config.yml, creates both
 * tables and activates listeners and permissions, and disabling without one, which must delete the
 * round stats file.
 */
package de.syletix.rtdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import org.junit.jupiter.api.Test;

class StartupTest extends ServerTest {

    @Test
    void enableWritesDefaultsRegistersCommandAndListenersAndCreatesTables() throws Exception {
        String started = start(MYSQL);

        String config = file("config.yml");
        for (String entry : new String[] {"Host: localhost", "GameLength: 7", "MinPlayer: 2", "MaxPlayer: 24",
                "AutoUpdate: false", "Langurage: en", "LobbyServers:\n- lobby01"}) {
            assertTrue(config.contains(entry), entry);
        }
        // Version 1.0 is announced, and the update check is expected to fail since this test sets
        // up no update server.
        assertTrue(started.matches("(?s).*§2is started!\n.*§2Verison: 1\\.0\n.*§4Update check failed: .*"), started);
        assertEquals("2", sql("SELECT COUNT(*) FROM information_schema.tables WHERE table_schema = 'rtdg'"
                + " AND table_name IN ('player_datas', 'player_stats')"));

        run("join Alice", "join Bob rtdg.admin");
        // Joining creates Bob's row with 0 kills.
        assertEquals("0", stats("Bob", "Kills"));
        assertTrue(run("as Alice rtdg stats").contains("[Alice] " + RTDGPlugin.NO_PERM));
        assertTrue(run("drop Alice").contains("PlayerDropItemEvent cancelled"));
        assertTrue(run("weather").contains("WeatherChangeEvent cancelled"));
        assertTrue(run("quit Alice").contains("[broadcast] " + RTDGPlugin.PREFIX + "The Player: Alice left the Game"));
    }

    @Test
    void disableRemovesIngameStatsAndDefaultHostLeavesMySqlOff() throws Exception {
        // Without a config.yml the default host is used and the plug-in keeps MySQL off.
        assertTrue(start(null).contains("MySQL host is not set! MySQL deactivated"));
        Files.writeString(DATA.resolve("ingame_stats.yml"), "Alice:\n  Kills: 1\n");

        run("stop");
        // The server is already stopped, so clearing it keeps stopServer from stopping it twice.
        server = null;

        assertFalse(Files.exists(DATA.resolve("ingame_stats.yml")));
    }
}
