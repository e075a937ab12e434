/*
 * Base of every test: before each one it links the compiled plug-in into plugins, empties the data
 * folder and drops both tables. start then writes config.yml and boots a new server printing into
 * one in-memory log, and run sends console lines and returns only what they added. The other
 * helpers read data files, query the database over JDBC and call into the loaded plug-in.
 */
package de.syletix.rtdg;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Comparator;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

import standin.StandInServer;

/**
 * Runs the stand-in server in the working directory (target/server) with the plug-in's classes
 * as plugins/RollTheDice-classes; each start is a fresh load of the plug-in. MariaDB must serve
 * database rtdg to user rtdg/rtdg on localhost.
 */
abstract class ServerTest {

    /**
     * config.yml block pointing at the same database that sql and freshServerFolder use; tests
     * append further keys to it.
     */
    static final String MYSQL = "MySQL:\n  Host: localhost\n  Port: 3306\n  Database: rtdg\n  Username: rtdg\n"
            + "  Password: rtdg\n";
    static final Path PLUGINS = Path.of("plugins");
    static final Path DATA = PLUGINS.resolve("RollTheDiceGame");
    /**
     * What show prints for the kit inventory: one iron sword with DURABILITY 10.
     */
    static final String KIT = "inventory | 0: IRON_SWORD x1 {DURABILITY=10}\n";

    /**
     * Every server a test starts writes into this same buffer, so log() keeps growing across
     * restarts and run slices it by offset.
     */
    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    StandInServer server;

    @BeforeEach
    void freshServerFolder() throws IOException, SQLException {
        Path classes = PLUGINS.resolve("RollTheDice-classes");
        if (!Files.exists(classes)) {
            Files.createDirectories(PLUGINS);
            // The link target is relative to plugins, so from the working directory it resolves to
            // ../classes; it is made once and kept.
            Files.createSymbolicLink(classes, Path.of("..", "..", "classes"));
        }
        // Removes a jar an updater test downloaded, so no later test loads it.
        Files.deleteIfExists(PLUGINS.resolve("RollTheDice.jar"));
        if (Files.exists(DATA)) {
            try (Stream<Path> files = Files.walk(DATA)) {
                // Reverse order visits children before their folder, since File.delete fails on a
                // directory that still has entries.
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        Files.createDirectories(DATA);
        // Dropping both tables makes the plug-in create them anew on enable.
        sql("DROP TABLE IF EXISTS player_stats, player_datas");
    }

    @AfterEach
    void stopServer() {
        if (server != null) {
            // Stopping through the console lets the plug-in run its disable step.
            server.command("stop");
        }
    }

    /** Starts the server with this config.yml, or with none if it is null. */
    String start(String config) throws IOException {
        // The file is written before the server exists so enabling reads it.
        if (config != null) {
            Files.writeString(DATA.resolve("config.yml"), config);
        }
        server = new StandInServer(new PrintStream(output, true, StandardCharsets.UTF_8));
        return run("start");
    }

    /** Console lines ("start" starts the server); returns what they printed. */
    String run(String... lines) {
        // The log length before the lines marks where their output begins.
        int from = log().length();
        for (String line : lines) {
            if (line.equals("start")) {
                server.start();
            } else {
                server.command(line);
            }
        }
        return log().substring(from);
    }

    static int count(String text, String part) {
        // The -1 limit keeps trailing empty parts, so a match at the very end counts: "xax" split
        // on "x" gives "", "a", "", three parts and two matches; without it only one.
        return text.split(Pattern.quote(part), -1).length - 1;
    }

    String log() {
        return output.toString(StandardCharsets.UTF_8);
    }

    /** A lobby in "world" at 0 70 0 and one arena spawn, id 1, in "arena" at 10 65 10. */
    static void locations() throws IOException {
        Files.writeString(DATA.resolve("game_locations.yml"),
                "Lobby: {World: world, X: 0.0, Y: 70.0, Z: 0.0, Yaw: 0.0, Pitch: 0.0}\nSpawnID: [1]\n"
                        + "Spawn:\n  '1': {World: arena, X: 10.0, Y: 65.0, Z: 10.0, Yaw: 0.0, Pitch: 0.0}\n");
    }

    static String file(String name) throws IOException {
        return Files.readString(DATA.resolve(name));
    }

    static String uuid(String name) {
        // Rows are keyed by the name's offline UUID, the key the stats tests read back through the
        // plug-in.
        return Player.offlineUuid(name).toString();
    }

    /** Runs a statement with these values; a query gives its first value. */
    static String sql(String statement, Object... values) throws SQLException {
        try (Connection connection = DriverManager.getConnection("jdbc:mysql://localhost:3306/rtdg", "rtdg", "rtdg");
                PreparedStatement prepared = connection.prepareStatement(statement)) {
            for (int i = 0; i < values.length; i++) {
                prepared.setObject(i + 1, values[i]);
            }
            // execute returns false when the statement yields an update count, giving null; a
            // query without rows gives null too.
            if (!prepared.execute()) {
                return null;
            }
            ResultSet result = prepared.getResultSet();
            return result.next() ? result.getString(1) : null;
        }
    }

    static String stats(String name, String column) throws SQLException {
        return sql("SELECT " + column + " FROM player_stats WHERE PlayerUUID = ?", uuid(name));
    }

    /** Dice.givePlayer(player, type) of the loaded plug-in. */
    void dice(String player, String type) throws ReflectiveOperationException {
        // Classes are loaded through the running plug-in's class loader: each start loads the
        // plug-in anew, so Dice or DiceType from another loader would be different classes and
        // wouldn't reach this server's game.
        ClassLoader plugin = server.getPluginCommand("rtdg").getPlugin().getClass().getClassLoader();
        Class<?> types = plugin.loadClass("de.syletix.rtdg.dice.DiceType");
        plugin.loadClass("de.syletix.rtdg.dice.Dice").getMethod("givePlayer", Player.class, types)
                .invoke(null, server.player(player), types.getField(type).get(null));
    }
}
