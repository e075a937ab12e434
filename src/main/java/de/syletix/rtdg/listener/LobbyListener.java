/*
 * Cancels every hunger change and weather change at all times, and cancels all entity damage while
 * Game.isLobbyState() is true.
 */
package de.syletix.rtdg.listener;

import de.syletix.rtdg.game.Game;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.weather.WeatherChangeEvent;

public class LobbyListener implements Listener {

  @EventHandler
  public void on(FoodLevelChangeEvent event) {
    event.setCancelled(true);
  }

  @EventHandler
  public void on(EntityDamageEvent event) {
    if (Game.isLobbyState()) {
      event.setCancelled(true);
    }
  }

  @EventHandler
  public void on(WeatherChangeEvent event) {
    event.setCancelled(true);
  }
}
