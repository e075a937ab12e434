/*
 * Keeps persistent kill, death, win and loss totals for one player UUID in the player_stats table.
 * The constructor reads the row once into fields. Each add method writes the cached value plus one
 * to the table but leaves the fields unchanged. A second add on the same instance therefore writes
 * the same number again, and the shown listeners build a fresh instance for each event.
 */
package de.syletix.rtdg.stats;

import de.syletix.rtdg.RTDGPlugin;
import de.syletix.rtdg.sql.MySQL;

import java.sql.ResultSet;
import java.sql.SQLException;

public class PlayerStats {

  private MySQL mysql;

  private String uuid;

  private int kills;
  private int deaths;
  private int winns;
  private int loos;
  private double kd;

  public PlayerStats(String uuid) {
    this.uuid = uuid;
    this.mysql = RTDGPlugin.getMysql();
    selectFields();
  }

  /**
   * Inserts a zeroed row only when existUser finds none, so repeated joins add no second row.
   */
  public static void addPlayer(String uuid) {
    if (!existUser(uuid)) {
      RTDGPlugin.getMysql().update(
          "INSERT INTO player_stats (PlayerUUID, Kills, Deaths, Winns, Loos) VALUES ('" + uuid + "', '" + 0 + "', '"
              + 0 + "', '" + 0 + "', '" + 0 + "')");
    }
  }

  /**
   * A SQLException is reported as false, the same as when no row is found.
   */
  public static boolean existUser(String uuid) {
    try (ResultSet rs = RTDGPlugin.getMysql()
        .getResultSet("SELECT * FROM player_stats WHERE PlayerUUID = '" + uuid + "'")) {
      if (rs.next()) {
        return true;
      }
    } catch (SQLException e) {
      return false;
    }
    return false;
  }

  /**
   * With no matching row the fields keep their default 0, and a SQLException leaves them the same
   * way. Per row, kd is kills over deaths: 10 and 4 give 2.5.
   */
  private void selectFields() {
    try (ResultSet rs = this.mysql.getResultSet("SELECT * FROM player_stats WHERE PlayerUUID = '" + uuid + "'")) {
      while (rs.next()) {
        this.kills = rs.getInt("Kills");
        this.deaths = rs.getInt("Deaths");
        this.winns = rs.getInt("Winns");
        this.loos = rs.getInt("Loos");
        this.kd = (double) this.kills / this.deaths;
      }
    } catch (SQLException ignored) {
    }
  }

  public void addWinn() {
    int winns = this.getWinns() + 1;
    this.mysql.update("UPDATE player_stats SET Winns = '" + winns + "' WHERE PlayerUUID = '" + this.uuid + "'");
  }

  public void addLoos() {
    int loos = this.getLoos() + 1;
    this.mysql.update("UPDATE player_stats SET Loos = '" + loos + "' WHERE PlayerUUID = '" + this.uuid + "'");
  }

  public void addKill() {
    double newKills = this.getKills() + 1;
    this.mysql.update("UPDATE player_stats SET Kills = '" + newKills + "' WHERE PlayerUUID = '" + this.uuid + "'");
  }

  public void addDeath() {
    double newDeaths = this.getDeaths() + 1;
    this.mysql.update("UPDATE player_stats SET Deaths = '" + newDeaths + "' WHERE PlayerUUID = '" + this.uuid + "'");
  }

  public MySQL getMysql() {
    return mysql;
  }

  public String getUuid() {
    return uuid;
  }

  public int getKills() {
    return kills;
  }

  public int getDeaths() {
    return deaths;
  }

  public int getWinns() {
    return winns;
  }

  public int getLoos() {
    return loos;
  }

  public double getKd() {
    return kd;
  }
}
