/*
 * Moves a player from the lobby into the arena: a random stored spawn, the default kit, a
 * scoreboard and the dice animation, then starts the shared game countdown and sets the round
 * flags.
 */
package de.syletix.rtdg.game;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.util.FileGetter;
import de.syletix.rtdg.util.FileManager;
import de.syletix.rtdg.util.PluginScoreboard;

import java.util.List;
import java.util.Random;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class GameTeleporter
{
    private boolean protTime;
    private final Random random = new Random();

    public GameTeleporter()
    {
        protTime = false;
    }

    public void teleportIntoArena(Player player)
    {
        player.teleport(getRandomSpawn());

        Game.setDefaultInventory(player);
        PluginScoreboard.createScoreboard(player);
        AbstractDiceFunction.DICE_ANIMATION.animation(player);

        // Called once for each player, but GameCountdown.start ignores calls after the first, so
        // only one game timer runs.
        Game.getGameCountdown().start();
        Game.setLobbyState(false);

        Game.start = true;
    }

    /**
     * A random stored arena spawn, for the arena start and each respawn.
     */
    public Location getRandomSpawn()
    {
        // Spawns are reloaded from the game_locations file on every call; an empty list makes
        // nextInt(0) throw.
        List<Location> locs = new FileGetter(new FileManager("game_locations")).getSpawnLocations();
        return locs.get(random.nextInt(locs.size()));
    }

    public boolean isProtTime()
    {
        return protTime;
    }
}
