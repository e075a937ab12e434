/*
 * Keeps per-round kill and death counters for one player in the shared ingame_stats file, under
 * Name.Kills and Name.Deaths. Each instance loads the current values when built, or writes zeros
 * if the name is absent. Each add method raises its copy by one and writes it straight back.
 */
package de.syletix.rtdg.stats;

import de.syletix.rtdg.util.FileManager;

import org.bukkit.entity.Player;

public class PlayerGameStats {

  public static final FileManager FM = new FileManager("ingame_stats");
  private Player player;
  private int kills;
  private int deaths;

  public PlayerGameStats(Player player) {
    this.player = player;

    if (!FM.containsInFile(player.getName())) {
      FM.set(player.getName() + ".Kills", 0);
      FM.set(player.getName() + ".Deaths", 0);
      this.kills = 0;
      this.deaths = 0;
    } else {
      this.kills = FM.getInt(player.getName() + ".Kills");
      this.deaths = FM.getInt(player.getName() + ".Deaths");
    }
  }

  public void addKill() {
    this.kills += 1;
    FM.set(player.getName() + ".Kills", this.kills);
  }

  public void addDeath() {
    this.deaths += 1;
    FM.set(player.getName() + ".Deaths", this.deaths);
  }

  public int getDeaths() {
    return this.deaths;
  }

  public double getKd() {
    // Uses double division: 3 kills and 2 deaths give 1.5. With 0 deaths the result is Infinity,
    // or NaN when kills are also 0.
    return (double) this.kills / this.deaths;
  }

  public int getKills() {
    return this.kills;
  }

  public Player getPlayer() {
    return this.player;
  }
}
