/*
 * Drives whole rounds: setting lobby and spawns, joining the lobby, the lobby countdown, the arena
 * with its kit and dice, deaths, quits and the game's end, checking the log, the YAML files under
 * DATA and the player_stats columns. Dice effects are handed out directly through ServerTest.dice,
 * skipping the roll, and tick lines advance the plug-in's timers so each effect can be watched
 * starting and ending.
 */
package de.syletix.rtdg;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.yaml.snakeyaml.Yaml;

class GameTest extends ServerTest {

    /** Alice and Bob, both admins, in the arena after /rtdg start. */
    void arena(String config) throws Exception {
        // The location file is written before the server starts so the plug-in finds it on enable;
        // the given config is appended to the MySQL block, so a test can add keys such as
        // GameLength.
        locations();
        start(MYSQL + config);
        run("join Alice rtdg.admin", "join Bob rtdg.admin", "as Alice rtdg start");
    }

    @Test
    void setLobbyStoresThePlayersLocation() throws Exception {
        start(MYSQL);
        String set = run("join Alice rtdg.setlobby", "move Alice world 1 2 3 4 5", "as Alice rtdg setlobby");

        assertTrue(set.contains("[Alice] " + RTDGPlugin.PREFIX + "You set the Lobby."));
        // The position set by move is stored under Lobby with each coordinate as a double.
        assertTrue(file("game_locations.yml").contains("Lobby:\n  World: world\n  X: 1.0\n  Y: 2.0\n  Z: 3.0\n"
                + "  Yaw: 4.0\n  Pitch: 5.0\n"));
        assertTrue(run("join Bob", "as Bob rtdg setlobby").contains("[Bob] " + RTDGPlugin.NO_PERM));
    }

    @Test
    void setSpawnStartsTheListAddsIdsAndOverwritesAReusedOne() throws Exception {
        start(MYSQL);
        String set = run("join Alice rtdg.setspawn", "move Alice arena 1 65 1", "as Alice rtdg setspawn 1",
                "move Alice arena 2 65 2", "as Alice rtdg setspawn 2", "move Alice arena 3 65 3",
                "as Alice rtdg setspawn 1");

        // Reusing id 1 must not fail; afterwards SpawnID lists each id once while spawn 1 holds
        // the last position, 3 65 3, with yaw and pitch 0.0 because that move set none.
        assertFalse(set.contains("Exception"), set);
        Map<String, Object> stored = new Yaml().load(file("game_locations.yml"));
        assertEquals(List.of(1, 2), stored.get("SpawnID"));
        assertEquals(Map.of("World", "arena", "X", 3.0, "Y", 65.0, "Z", 3.0, "Yaw", 0.0, "Pitch", 0.0),
                ((Map<?, ?>) stored.get("Spawn")).get("1"));
    }

    @Test
    void finishLetsPlayersWithoutAdminIntoTheLobby() throws Exception {
        locations();
        start(MYSQL);
        run("join Admin rtdg.admin", "as Admin rtdg finish");

        // After finish a player without admin is taken into the lobby; after unfinish Carol only
        // gets the plain join broadcast and keeps 0 64 0, while Bob stands at the lobby height 70.
        assertTrue(run("join Bob").contains("§cBob §ejoined the Lobby."));
        run("as Admin rtdg unfinish");
        assertTrue(run("join Carol").contains("[broadcast] Carol joined the game"));
        assertTrue(run("show Bob").contains("location world 0.0 70.0 0.0"));
        assertTrue(run("show Carol").contains("location world 0.0 64.0 0.0"));
    }

    @Test
    void joinResetsThePlayerIntoTheLobby() throws Exception {
        start(MYSQL);
        // Without game_locations.yml the join fails, which leaves Alice on the server so her state
        // can be spoiled before the rejoin that must reset all of it.
        assertTrue(run("join Alice rtdg.admin").contains("LocationNotFoundException"));
        Player alice = server.player("Alice");
        alice.setMaxHealth(10);
        alice.setFoodLevel(3);
        alice.setAllowFlight(true);
        alice.setFlying(true);
        alice.getInventory().setItem(5, new ItemStack(Material.ARROW, 1, (short) 0));
        alice.setExp(0.5F);
        alice.setLevel(4);
        locations();

        String joined = run("quit Alice", "join Alice rtdg.admin", "show Alice");

        // Two joins leave exactly one player_stats row for Alice.
        assertEquals("1", sql("SELECT COUNT(*) FROM player_stats WHERE PlayerUUID = ?", uuid("Alice")));
        // The bracket counts players present against MaxPlayer: 1 of the default 24.
        assertTrue(joined.contains("[broadcast] " + RTDGPlugin.PREFIX + "The Player §cAlice §ejoined the Lobby. [§c1§e/§c24§e]"));
        assertTrue(joined.contains("location world 0.0 70.0 0.0 0.0 0.0\n[show Alice] health 20.0/20.0 food 20 walk"
                + " speed 0.2 flying false allow flight false game mode SURVIVAL exp 0.0 level 0\n[show Alice] effects []\n"
                + "[show Alice] inventory\n"), joined);
        assertTrue(run("damage Alice fall 1").contains("EntityDamageEvent cancelled"));
        // One player is below the default MinPlayer of 2, so two ticks already bring the waiting
        // message.
        assertTrue(run("tick 2").contains("[Alice] " + RTDGPlugin.PREFIX + "Not enough Player. MinPlayers: 2"));
    }

    @Test
    void loginIsRefusedOnceTheGameHasStarted() throws Exception {
        arena("");
        assertTrue(run("join Carol").contains("[Carol] refused: The Game is started"));
    }

    @Test
    void lobbyCountdownWaitsForPlayersThenCountsDownIntoTheArena() throws Exception {
        locations();
        start(MYSQL);
        run("join Alice rtdg.admin");
        // One message within the first 141 ticks and another on the very next tick pins when the
        // waiting message repeats.
        assertEquals(1, count(run("tick 141"), "Not enough Player"));
        assertEquals(1, count(run("tick"), "Not enough Player"));

        String countdown = run("join Bob rtdg.admin", "tick 1300", "show Alice");

        List<String> seconds = new ArrayList<>();
        // Collects each countdown number Alice is told, in order, to check the steps: 60, every 15
        // down to 15, then 10, then each second from 5.
        Matcher matcher = Pattern.compile("\\[Alice] .*start in: §c(\\d+)").matcher(countdown);
        while (matcher.find()) {
            seconds.add(matcher.group(1));
        }
        assertEquals(List.of("60", "45", "30", "15", "10", "5", "4", "3", "2", "1"), seconds);
        // Once the countdown ends Alice stands at arena spawn 1, and with two players no waiting
        // message appears at all.
        assertTrue(countdown.contains("location arena 10.0 65.0 10.0"));
        assertEquals(0, count(countdown, "Not enough Player"));
    }

    @Test
    void startTeleportsEveryoneAtOnceAndStopsTheLobbyCountdown() throws Exception {
        locations();
        start(MYSQL);
        run("join Alice rtdg.start", "join Bob rtdg.admin", "as Bob rtdg finish", "tick 21");

        String started = run("as Alice rtdg start", "show Alice", "show Bob", "tick 1300");

        // Both players reach the arena from the one start, and over the following 1300 ticks no
        // lobby countdown line shows up.
        assertEquals(2, count(started, "location arena 10.0 65.0 10.0"));
        assertFalse(started.contains("start in:"));
    }

    @Test
    void arenaStartGivesKitSidebarDiceAnimationThenAnEffect() throws Exception {
        arena("");
        String arena = run("tick 18", "show Alice");

        // Within 18 ticks the kit, full iron armour and the sidebar are given.
        assertTrue(arena.contains(KIT + "[show Alice] armour | helmet: IRON_HELMET x1 | chestplate: IRON_CHESTPLATE x1 |"
                + " leggings: IRON_LEGGINGS x1 | boots: IRON_BOOTS x1\n[show Alice] sidebar §6Stats |"), arena);
        assertEquals("§eDefualt-Sword", server.player("Alice").getInventory().items().get(0).getItemMeta().getDisplayName());
        assertTrue(arena.contains("[Alice title] §41\n"), arena);
        assertTrue(arena.contains("[Bob title] §41\n"), arena);
        // The dice animation shows numbers as titles, six of them in these 18 ticks, and the time
        // left is announced as 6 of the default 7 minutes.
        assertEquals(6, count(arena, "[Alice title]"));
        assertTrue(arena.contains("[Alice title] §46\n"));
        assertTrue(arena.contains("[Alice] " + RTDGPlugin.PREFIX + "The Game is in: §c6 §eMinutes over."));

        String effect = run("tick 82");
        // In the next 82 ticks 29 more titles follow, ending in one whose text after the
        // formatting code starts with a capital, as every effect title in the table below does.
        assertEquals(29, count(effect, "[Alice title] "), effect);
        assertTrue(effect.matches("(?s).*\\[Alice title] §.[A-Z].*"), effect);
    }

    @Test
    void eachDiceEffectAppliesAndIsUndoneAfter300Ticks() throws Exception {
        start(MYSQL);
        run("join Alice");
        String[][] effects = {
            // type, title, console line, while it lasts, after 300 ticks
            {"OP_SWORD", "§2OP SWORD", "show", "inventory | 0: DIAMOND_SWORD x1 {DAMAGE_ALL=10}\n", KIT},
            {"NO_FOOD", "§4NO FOOD", "show", "food 0 ", "food 20 "},
            {"ONE_HEART", "§4ONE HEART", "show", "health 1.0/1.0", "health 20.0/20.0"},
            {"EMPTY_INVENTORY", "§4EMPTY INVENTORY", "show", "inventory\n", KIT},
            {"FULL_INVENTORY", "§4FULL INVENTORY", "show", "35: NETHER_STAR x1\n", KIT},
            {"NO_ARMOR", "§4NO ARMOR", "show", "helmet: null", "helmet: IRON_HELMET"},
            {"LARGE_ARMOR", "§4LARGE ARMOR", "show", "helmet: LEATHER_HELMET", "helmet: IRON_HELMET"},
            {"ONLY_BOW", "§6ONLY BOW", "show", "inventory | 0: BOW x1 {ARROW_INFINITE=1} | 1: ARROW x1\n", KIT},
            {"BLINDNESS", "§4BLINDNESSE", "show", "effects [BLINDNESS", "effects []"},
            {"SPEED", "§2SPEED", "show", "effects [SPEED 2", "effects []"},
            {"JUMP", "§2JUMP", "damage Alice fall 1", "DamageEvent cancelled", "DamageEvent not cancelled"},
            {"NO_MOVE", "§4NO MOVE", "show", "walk speed 0.0", "walk speed 0.2"},
            {"FLY", "§2FLY", "show", "flying true", "flying false allow flight false"},
            {"GOD", "§2GOD", "damage Alice entity_attack 1", "DamageEvent cancelled", "DamageEvent not cancelled"},
            {"BERZERK", "§2BERZERK", "show", "effects [INCREASE_DAMAGE 3", "effects []"},
            {"MORE_HEARTS", "§2MORE HEARTS", "show", "health 40.0/40.0", "health 20.0/20.0"},
        };
        for (String[] effect : effects) {
            // Most effects are checked with show; GOD and JUMP are checked by whether a damage
            // event is cancelled.
            String line = effect[2].equals("show") ? "show Alice" : effect[2];
            // Only log written after this point is searched, so a title left from the previous
            // effect can't satisfy the check.
            int from = log().length();
            dice("Alice", effect[0]);
            assertTrue(log().substring(from).contains("[Alice title] " + effect[1] + "\n"), effect[0]);
            assertTrue(run(line).contains(effect[3]), effect[0]);
            // After 300 ticks the effect must be undone; for effects that replace the inventory,
            // the kit is back.
            assertTrue(run("tick 300", line).contains(effect[4]), effect[0]);
        }
    }

    @Test
    void deathCountsForVictimAndKiller() throws Exception {
        arena("");
        // "attack A B n" has A deal n damage to B, so Bob's 20 kills Alice.
        String death = run("attack Bob Alice 20", "show Alice", "show Bob");

        assertTrue(death.contains("[broadcast] " + RTDGPlugin.PREFIX + "The Player §cAlice §ewas killed by §cBob"));
        assertTrue(death.contains("[Alice] dropped 0 items and 0 exp"));
        // The kill is counted per round in ingame_stats.yml and lasting in player_stats, and both
        // sidebars show the new values.
        assertTrue(file("ingame_stats.yml").contains("Alice:\n  Kills: 0\n  Deaths: 1\nBob:\n  Kills: 1\n  Deaths: 0\n"));
        assertEquals("1", stats("Alice", "Deaths"));
        assertEquals("1", stats("Bob", "Kills"));
        assertTrue(death.contains("[show Alice] sidebar §6Stats |      | §eKills: | §c0 |     | §eDeaths: | §c1 "));
        assertTrue(death.contains("[show Bob] sidebar §6Stats |      | §eKills: | §c1 |     | §eDeaths: | §c0 "));

        // A fall has no killer: only the victim's death counts.
        assertTrue(run("damage Bob fall 20").contains("[broadcast] Bob died"));
        // A fall adds a death to Bob while his earlier kill stays at 1.
        assertTrue(file("ingame_stats.yml").contains("Bob:\n  Kills: 1\n  Deaths: 1\n"));
        assertEquals("1", stats("Bob", "Deaths"));
    }

    @Test
    void respawnIsAtAnArenaSpawnWithKitAndANewDice() throws Exception {
        arena("");
        run("attack Bob Alice 20", "tick 100");

        String respawn = run("respawn Alice", "show Alice", "tick");

        // After the respawn the new dice shows its first title within one tick.
        assertTrue(respawn.contains("[Alice] respawned at arena 10.0 65.0 10.0"), respawn);
        assertTrue(respawn.contains(KIT));
        assertTrue(respawn.contains("[Alice title] §41\n"));
    }

    @Test
    void eventsAreCancelledByGamePhase() throws Exception {
        locations();
        start(MYSQL);
        String before = run("join Alice", "place Alice", "break Alice", "damage Alice fall 1", "drop Alice",
                "hunger Alice", "weather");
        // With Alice alone, three of the six events pass.
        assertEquals(3, count(before, "not cancelled"), before);

        String lobby = run("join Bob rtdg.admin", "place Alice", "break Alice", "damage Alice fall 1");
        // " cancelled" also matches inside "not cancelled", so the difference counts only the
        // cancelled events: all three in the lobby.
        assertEquals(3, count(lobby, " cancelled") - count(lobby, "not cancelled"), lobby);

        String game = run("as Bob rtdg start", "place Alice", "break Alice", "damage Alice fall 1");
        // In the game placing and breaking stay cancelled while damage goes through.
        assertEquals(1, count(game, "not cancelled"), game);
        assertTrue(game.contains("BlockPlaceEvent cancelled\n[event] BlockBreakEvent cancelled\n"));
    }

    @Test
    void godAndJumpSpareOnlyThePlayerUnderTheEffect() throws Exception {
        start(MYSQL);
        run("join Alice", "join Bob", "join Carol");
        dice("Alice", "GOD");
        // Under GOD only Alice is spared, so Bob's hit is the one that passes.
        assertEquals(1, count(run("damage Alice entity_attack 1", "damage Bob entity_attack 1"), "not cancelled"));
        dice("Bob", "JUMP");
        // JUMP spares Bob's fall only; his attack damage and Carol's fall pass, two in all.
        assertEquals(2, count(run("damage Bob fall 1", "damage Bob entity_attack 1", "damage Carol fall 1"),
                "not cancelled"));
    }

    @Test
    void eachTimerEndsTheEffectOfItsOwnPlayer() throws Exception {
        start(MYSQL);
        run("join Alice", "join Bob");
        dice("Alice", "FLY");
        run("tick 100");
        dice("Bob", "FLY");
        // Alice's FLY began 100 ticks before Bob's, so after 200 more only hers has run its full
        // 300 ticks; 100 further ticks end Bob's.
        String first = run("tick 200", "show Alice", "show Bob");
        assertTrue(first.contains("[show Alice] health 20.0/20.0 food 20 walk speed 0.2 flying false"), first);
        assertTrue(first.contains("[show Bob] health 20.0/20.0 food 20 walk speed 0.2 flying true"), first);
        assertTrue(run("tick 100", "show Bob").contains("flying false"));
    }

    @Test
    void oneHeartCapIsSetAgainOnRespawn() throws Exception {
        locations();
        start(MYSQL);
        run("join Alice", "join Bob");
        dice("Alice", "ONE_HEART");
        // Bob's 1 damage kills Alice at her 1.0 maximum, and the cap is set again after respawn.
        assertTrue(run("attack Bob Alice 1", "respawn Alice", "show Alice").contains("health 1.0/1.0"));
    }

    @Test
    void quitBeforeTheEndCountsADeathAndALoss() throws Exception {
        arena("");
        // Alice kills Bob and then quits before the end; she still gets a death and a loss, and
        // her round entry is emptied.
        String quit = run("attack Alice Bob 20", "quit Alice");

        assertTrue(quit.contains("[broadcast] " + RTDGPlugin.PREFIX + "The Player: Alice left the Game"));
        assertTrue(file("ingame_stats.yml").contains("Alice: {}\n"));
        assertEquals("1", stats("Alice", "Deaths"));
        assertEquals("1", stats("Alice", "Loos"));
    }

    @Test
    void gameCountdownNamesTheWinnerThenSendsEveryoneToTheLobby() throws Exception {
        arena("Game:\n  GameLength: 2\n");
        // With GameLength 2 the first announcement is 1 minute, and 1201 ticks reach the end,
        // where Bob with one kill wins.
        String game = run("attack Bob Alice 20", "tick 1201");

        assertTrue(game.contains("[Bob] " + RTDGPlugin.PREFIX + "The Game is in: §c1 §eMinutes over."));
        assertTrue(game.contains("[Alice] " + RTDGPlugin.PREFIX + "The Winner is: §cBob §e- §c1"));
        assertEquals("1", stats("Bob", "Winns"));
        // At the end every player is sent to lobby01 and the plug-in is reloaded.
        assertTrue(game.contains("[BungeeCord] Connect Alice -> lobby01\n[BungeeCord] Connect Bob -> lobby01\n"
                + "Disabling RollTheDiceGame\n"));
        assertTrue(game.contains("Enabling RollTheDiceGame"));

        String next = run("as Alice rtdg start", "tick");
        // The game after the reload again announces 1 minute, so GameLength from config.yml is
        // still in force.
        assertTrue(next.contains("[Alice] " + RTDGPlugin.PREFIX + "The Game is in: §c1 §eMinutes over."), next);
    }
}
