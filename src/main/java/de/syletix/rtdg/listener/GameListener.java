/*
 * Handles in-round player events. On death, drops and experience are cleared. The victim's
 * per-round counters in the ingame_stats file and persistent counters in the player_stats table
 * each gain one death, and a player killer gains one kill in both. The scoreboards of both players
 * are then rebuilt. Respawns go to a random arena spawn with the default kit and start the dice
 * animation. Item drops are always cancelled, and block placing and breaking are cancelled while
 * Game.start is set or the lobby state is active.
 */
package de.syletix.rtdg.listener;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.game.Game;
import de.syletix.rtdg.stats.PlayerGameStats;
import de.syletix.rtdg.stats.PlayerStats;
import de.syletix.rtdg.util.Messages;
import de.syletix.rtdg.util.PluginScoreboard;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class GameListener implements Listener {

  @EventHandler
  public void on(PlayerDeathEvent event) {
    // Nothing is dropped on death, so a dead player's items and experience never lie on the
    // ground.
    event.getDrops().clear();
    event.setDroppedExp(0);

    Player death = event.getEntity();
    Player killer = event.getEntity().getKiller();

    PlayerGameStats pgsDeath = new PlayerGameStats(death);
    PlayerStats psDeath = new PlayerStats(death.getUniqueId().toString());

    pgsDeath.addDeath();
    psDeath.addDeath();

    // A death with no player killer (a fall, lava or a mob) counts only for the victim and keeps
    // the server's death message.
    if (killer != null) {
      PlayerGameStats pgsKiller = new PlayerGameStats(killer);
      PlayerStats psKiller = new PlayerStats(killer.getUniqueId().toString());

      pgsKiller.addKill();
      psKiller.addKill();

      PluginScoreboard.createScoreboard(killer);

      // The DeathMessage template has %Death% and %Killer% replaced by the two player names, and
      // it replaces the server's message.
      event.setDeathMessage(Messages.getMessage("DeathMessage")
          .replace("%Death%", death.getName())
          .replace("%Killer%", killer.getName()));
    }

    // The victim's scoreboard is rebuilt in every case, after its death has been written to both
    // stores above.
    PluginScoreboard.createScoreboard(death);
  }

  /**
   * Sends the player to a random stored arena spawn and restores the default kit before the dice
   * animation starts.
   */
  @EventHandler
  public void on(PlayerRespawnEvent event) {
    event.setRespawnLocation(Game.getGameTeleporter().getRandomSpawn());
    Game.setDefaultInventory(event.getPlayer());
    AbstractDiceFunction.DICE_ANIMATION.animation(event.getPlayer());
  }

  @EventHandler
  public void on(PlayerDropItemEvent event) {
    event.setCancelled(true);
  }

  @EventHandler
  public void on(BlockPlaceEvent event) {
    if (Game.start || Game.isLobbyState()) {
      event.setCancelled(true);
    }
  }

  @EventHandler
  public void on(BlockBreakEvent event) {
    if (Game.start || Game.isLobbyState()) {
      event.setCancelled(true);
    }
  }
}
