/*
 * Sets a joining player up for the lobby only when Game.finish is set or the player holds
 * rtdg.admin; otherwise the join handler does nothing. Such a player gets a player_stats row if
 * none exists, and admins also see two update notices while RTDGPlugin.update is set. If a Lobby
 * location is stored in game_locations, the player is reset (inventory, game mode, health, food,
 * flight, potion effects, experience) and teleported there. The join message is then set and the
 * lobby countdown started. Logins are refused while Game.start is set.
 */
package de.syletix.rtdg.listener;

import de.syletix.rtdg.RTDGPlugin;
import de.syletix.rtdg.game.Game;
import de.syletix.rtdg.stats.PlayerStats;
import de.syletix.rtdg.util.FileGetter;
import de.syletix.rtdg.util.FileManager;
import de.syletix.rtdg.util.Messages;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerPreLoginEvent;

public class JoinListener implements Listener {

  @EventHandler
  public void on(PlayerJoinEvent event) {

    Player player = event.getPlayer();
    if (Game.finish || player.hasPermission("rtdg.admin")) {
      PlayerStats.addPlayer(player.getUniqueId().toString());

      if (player.hasPermission("rtdg.admin") && RTDGPlugin.update) {
        player.sendMessage(Messages.getMessage("UpdateAviable"));
        player.sendMessage(Messages.getMessage("UpdateStartCommand"));
      }

      if (!Game.isLobbyState()) {
        Game.setLobbyState(true);
      }
      // When getLocation gives null, the player is neither reset nor teleported, and the countdown
      // is not started.
      Location lobby = new FileGetter(new FileManager("game_locations")).getLocation("Lobby", true);
      if (lobby != null) {
        player.getInventory().clear();
        player.teleport(lobby);
        player.setGameMode(GameMode.SURVIVAL);
        player.setMaxHealth(20.0D);
        player.setHealth(20.0D);
        player.setFoodLevel(20);
        player.setAllowFlight(false);
        player.getActivePotionEffects().forEach(effect -> player.removePotionEffect(effect.getType()));
        player.setExp(0.0F);
        player.setLevel(0);
        event.setJoinMessage(Messages.getMessage("JoinMessage")
            .replace("%Player%", player.getName())
            .replace("%NowPlayer%", String.valueOf(Bukkit.getOnlinePlayers().size()))
            .replace("%MaxPlayer%", String.valueOf(Game.getMaxPlayer())));
        Game.getLobbyCountdown().start();
      }
    }
  }

  @EventHandler
  public void on(PlayerPreLoginEvent event) {
    if (Game.start) {
      event.setResult(PlayerPreLoginEvent.Result.KICK_OTHER);
      event.setKickMessage("The Game is started");
    }
  }
}
