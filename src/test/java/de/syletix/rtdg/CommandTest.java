/*
 * Exercises the /rtdg subcommands by feeding console lines through ServerTest.run and matching the
 * printed log, with player_stats rows put straight into the database by row. Each test starts a
 * fresh server and emptied tables, so rows and config from one test never reach another.
 */
package de.syletix.rtdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CommandTest extends ServerTest {

    /**
     * A message the plug-in sends Alice is logged as her name in brackets followed by the
     * plug-in's PREFIX, so this marks the start of each line she receives.
     */
    static final String PREFIX = "[Alice] " + RTDGPlugin.PREFIX;

    static void row(String name, int kills, int deaths, int winns, int loos) throws Exception {
        // Stores the row under the offline UUID of the name, the key the stats lookups find it by;
        // the four numbers fill the placeholders in column order.
        sql("INSERT INTO player_stats (PlayerUUID, Kills, Deaths, Winns, Loos) VALUES (?, ?, ?, ?, ?)", uuid(name),
                kills, deaths, winns, loos);
    }

    @Test
    void bareCommandCleansUpFirstThenListsCommandsForAdminsOnly() throws Exception {
        locations();
        start(MYSQL);
        run("join Alice rtdg.admin", "join Bob");

        String admin = run("as Alice rtdg");
        assertTrue(admin.startsWith("[BungeeCord] Connect Alice -> lobby01\n[BungeeCord] Connect Bob -> lobby01\n"
                + "Disabling RollTheDiceGame\nEnabling RollTheDiceGame"), admin);
        assertTrue(admin.contains("\n" + PREFIX + "Commands:\n" + PREFIX + "/rtdg setlobby - Set the Lobby.\n"));

        String player = run("as Bob rtdg");
        // Bob lacks rtdg.admin, yet his output still begins with the lobby transfer: the cleanup
        // runs before the permission check, and only the command list is withheld, ending in
        // NO_PERM.
        assertTrue(player.startsWith("[BungeeCord] Connect Alice -> lobby01"));
        assertTrue(player.endsWith("[Bob] " + RTDGPlugin.NO_PERM + "\n"), player);
    }

    @Test
    void statsShowsTheOwnRowFromMySql() throws Exception {
        start(MYSQL);
        row("Alice", 5, 0, 2, 3);

        String stats = run("join Alice rtdg.stats", "as Alice rtdg stats");

        // The empty "[Alice] " line separates the header from the values; with 0 deaths, KD shows
        // the kills, 5 as 5.0.
        assertTrue(stats.contains(PREFIX + "Stats: <Alice>\n[Alice] \n" + PREFIX + "Kills: 5\n" + PREFIX + "Deaths: 0\n"
                + PREFIX + "Winns: 2\n" + PREFIX + "Loos: 3\n" + PREFIX + "KD: 5.0\n"), stats);
    }

    @Test
    void kdIsShapedToThreeCharacters() throws Exception {
        start(MYSQL);
        row("Bob", 0, 0, 0, 0);
        row("Carol", 2, 3, 0, 0);
        run("join Alice rtdg.admin");

        assertTrue(run("as Alice rtdg stats Bob").contains(PREFIX + "KD: 0\n"));
        // 0 kills over 0 deaths prints "0"; 2 over 3 is 0.666… and is cut to its first three
        // characters, "0.6", not rounded up.
        assertTrue(run("as Alice rtdg stats Carol").contains(PREFIX + "KD: 0.6\n"));
    }

    @Test
    void statsOfANameShowsItsRowOrNotInMySql() throws Exception {
        start(MYSQL);
        row("Bob", 1, 2, 3, 4);
        run("join Alice rtdg.stats");

        String bob = run("as Alice rtdg stats Bob");
        assertTrue(bob.startsWith(PREFIX + "Stats: <Bob>\n[Alice] \n" + PREFIX + "Kills: 1\n" + PREFIX + "Deaths: 2\n"
                + PREFIX + "Winns: 3\n" + PREFIX + "Loos: 4\n" + PREFIX + "KD: 0.5\n"), bob);
        // A name without a row answers with this single line and nothing more.
        assertEquals(PREFIX + "The Player Nobody don't play this mode\n", run("as Alice rtdg stats Nobody"));
    }

    @Test
    void notInMySqlHasAGermanText() throws Exception {
        start(MYSQL + "Langurage: de\n");
        run("join Alice rtdg.stats");
        assertEquals(PREFIX + "Der Spieler Nobody hat diesen Modus nicht gespielt\n", run("as Alice rtdg stats Nobody"));
    }

    @Test
    void leaveClearsRoundStatsTellsEveryoneAndSendsToTheLobbyServer() throws Exception {
        start(MYSQL);
        String left = run("join Alice rtdg.player.*", "join Bob", "as Alice rtdg leave");

        // The leaving player's round entry is left as an empty map rather than removed.
        assertTrue(file("ingame_stats.yml").contains("Alice: {}\n"));
        // Cutting at the first PREFIX skips the join output, leaving the notice to both players
        // followed by the transfer.
        assertEquals(PREFIX + "The Player: Alice left the Game\n[Bob] " + RTDGPlugin.PREFIX
                + "The Player: Alice left the Game\n[BungeeCord] Connect Alice -> lobby01\n",
                left.substring(left.indexOf(PREFIX)));
    }

    @Test
    void leaveSendsToARandomOneOfSeveralLobbyServers() throws Exception {
        start(MYSQL + "LobbyServers: [lobbyA, lobbyB]\n");
        run("join Alice rtdg.leave");
        String sent = "";
        // Forty leaves give room for both configured servers to be picked; the default lobby01
        // must never appear once LobbyServers is set.
        for (int i = 0; i < 40; i++) {
            sent += run("as Alice rtdg leave");
        }
        assertTrue(sent.contains("Connect Alice -> lobbyA") && sent.contains("Connect Alice -> lobbyB"));
        assertFalse(sent.contains("lobby01"));
    }

    @Test
    void commandsWithoutPermissionAnswerNoPerm() throws Exception {
        start(MYSQL);
        String denied = run("join Alice", "as Alice rtdg setlobby", "as Alice rtdg setspawn 1", "as Alice rtdg finish",
                "as Alice rtdg unfinish", "as Alice rtdg stats", "as Alice rtdg stats Bob", "as Alice rtdg leave",
                "as Alice rtdg start", "as Alice rtdg update_start");

        // Nine commands are sent but seven refusals are expected, and the second count shows the
        // other two print nothing at all to Alice.
        assertEquals(7, count(denied, "[Alice] " + RTDGPlugin.NO_PERM + "\n"), denied);
        assertEquals(7, count(denied, "[Alice]"), denied);
    }
}
