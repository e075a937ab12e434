/*
 * Builds the MySQL connection from the MySQL.* keys of the plugin config, connects, and creates
 * both tables before returning it.
 */
package de.syletix.rtdg.sql;

import org.bukkit.plugin.Plugin;

public class MySQLConnector {

  public static MySQL connectMySQL(Plugin plugin) {

    MySQL mysql = new MySQL(plugin.getConfig().getString("MySQL.Host"),
        plugin.getConfig().getString("MySQL.Username"), plugin.getConfig().getString("MySQL.Database"),
        plugin.getConfig().getString("MySQL.Password"), plugin.getConfig().getInt("MySQL.Port"));

    mysql.connect();

    // player_datas holds a score per UUID, and player_stats holds the counters that PlayerStats
    // reads and writes.
    mysql.createTable("player_datas", new String[]{"PlayerUUID TEXT", "TotalScore INT"});

    mysql.createTable("player_stats", new String[]{"PlayerUUID TEXT", "Kills INT", "Deaths INT", "KD DOUBLE",
        "Winns INT", "Loos INT"});

    return mysql;

  }
}
