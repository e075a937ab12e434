/*
 * While Game.gameEnd is false, a quitting player's Kills and Deaths entries are removed from the
 * ingame_stats file. The leave is booked in player_stats as one more death and one more loss, and
 * a custom quit message is set.
 */
package de.syletix.rtdg.listener;

import de.syletix.rtdg.game.Game;
import de.syletix.rtdg.stats.PlayerGameStats;
import de.syletix.rtdg.stats.PlayerStats;
import de.syletix.rtdg.util.Messages;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class QuitListener implements Listener {

  @EventHandler
  public void on(PlayerQuitEvent event) {
    if (!Game.gameEnd) {
      Player player = event.getPlayer();

      PlayerGameStats.FM.deleteInFile(player.getName() + ".Kills");
      PlayerGameStats.FM.deleteInFile(player.getName() + ".Deaths");

      PlayerStats ps = new PlayerStats(player.getUniqueId().toString());

      ps.addDeath();
      ps.addLoos();

      event.setQuitMessage(Messages.getMessage("QuitMessage").replace("%Player%", player.getName()));
    }
  }
}
