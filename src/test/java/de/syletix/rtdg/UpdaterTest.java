/*
 * Runs an HTTP server over a temporary folder holding a version file and a jar, and points the
 * JVM's HTTP proxy at it so the plug-in's update check and download reach it. Tests check the
 * console and admin messages for a newer, an equal and an unreachable version, and that automatic
 * or requested downloads write plugins/RollTheDice.jar, which freshServerFolder deletes again.
 */
package de.syletix.rtdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import standin.UpdateWebServer;

/** The plug-in reaches the stand-in update web server on a loopback port as its HTTP proxy. */
class UpdaterTest extends ServerTest {

    /**
     * Start of every green console line the updater prints.
     */
    static final String CONSOLE = "§7[§eRollTheDiceGame§7] §2";
    static final Path JAR = PLUGINS.resolve("RollTheDice.jar");

    @TempDir
    Path site;
    HttpServer http;

    @BeforeEach
    void startUpdateServer() throws Exception {
        Files.createDirectories(site.resolve("updater/versions"));
        Files.createDirectories(site.resolve("updater/jars"));
        Files.writeString(site.resolve("updater/jars/RollTheDice.jar"), "the new jar");
        version("2.0");
        // Port 0 lets the system pick a free port; the proxy port is then read from the address
        // actually bound.
        http = UpdateWebServer.start(0, site);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(http.getAddress().getPort()));
    }

    @AfterEach
    void stopUpdateServer() {
        http.stop(0);
    }

    void version(String version) throws Exception {
        // The version is compared with the plug-in's 1.0; after JSON unescaping the splitter is
        // the regular expression \| and cuts the log into "Fixed a" and "Added b".
        Files.writeString(site.resolve("updater/versions/update.js"),
                "{\"version\": \"" + version + "\", \"log\": \"Fixed a|Added b\", \"splitter\": \"\\\\|\"}");
    }

    /** Waits for the updater's download thread to have printed this line (by default the log's last) this often. */
    void await(String line, int times) throws InterruptedException {
        // Polls at most 100 times with 100 ms sleeps, about 10 s, then demands the exact count, so
        // an extra unexpected download fails as well.
        for (int i = 0; i < 100 && count(log(), line) < times; i++) {
            Thread.sleep(100);
        }
        assertEquals(times, count(log(), line), log());
    }

    void await(int times) throws InterruptedException {
        await(CONSOLE + "Added b\n", times);
    }

    @Test
    void checkUpdateTellsConsoleAndAdminsOfAnotherVersion() throws Exception {
        // Version 2.0 differs from 1.0, so both the console and an admin who joins are told.
        String newer = start(MYSQL) + run("join Alice rtdg.admin");
        assertTrue(newer.contains(CONSOLE + "Update is available\n" + CONSOLE
                + "/rtdg update_start - To start the Update.\nDone\n"), newer);
        assertTrue(newer.contains("[Alice] " + CONSOLE + "Update is available\n[Alice] " + CONSOLE + "/rtdg update_start"));

        version("1.0");
        run("stop");
        // With 1.0 on the site nothing is offered.
        assertTrue(start(MYSQL).contains(CONSOLE + "No update available\nDone\n"));

        http.stop(0);
        run("stop");
        String unreachable = start(MYSQL);
        // With the web server stopped the check reports the connection failure and says nothing
        // about updates.
        assertTrue(unreachable.contains("§7[§eRollTheDiceGame§7] §4Update check failed: java.net.ConnectException"));
        assertFalse(unreachable.contains("No update available"), unreachable);
    }

    @Test
    void autoUpdateDownloadsTheJarAndPrintsTheLog() throws Exception {
        start(MYSQL + "AutoUpdate: true\n");

        await(1);
        assertEquals("the new jar", Files.readString(JAR));
        // The server prints "Done" while the download thread runs.
        assertTrue(log().replace("Done\n", "").contains(CONSOLE + "Upadte started\n" + CONSOLE
                + "Update finished! Please restart the Server.\n" + CONSOLE + "Update Log:\n" + CONSOLE + "Fixed a\n"
                + CONSOLE + "Added b\n"), log());
    }

    @Test
    void updateStartDownloadsFromConsoleAndForAdmins() throws Exception {
        start(MYSQL);
        run("rtdg update_start");
        await(1);
        assertEquals("the new jar", Files.readString(JAR));

        // Deleting the jar proves the second download writes it again.
        Files.delete(JAR);
        assertTrue(run("join Alice rtdg.admin", "as Alice rtdg update_start")
                .contains("[Alice] " + CONSOLE + "Update finished! Please restart the Server.\n"));
        await(2);
        assertEquals("the new jar", Files.readString(JAR));

        // A failed download says so and leaves the installed jar as it was.
        Files.delete(site.resolve("updater/jars/RollTheDice.jar"));
        run("rtdg update_start");
        await("§7[§eRollTheDiceGame§7] §4Update failed: java.io.FileNotFoundException", 1);
        // After a failed download the jar from before is unchanged.
        assertEquals("the new jar", Files.readString(JAR));
    }
}
