/*
 * Picks the round winner as the online player with the most per-round kills and records a win for
 * that player in player_stats. It returns the name and kill count joined by a semicolon.
 */
package de.syletix.rtdg.stats;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class RankList {

  public static String getWinner() {
    int[] allKills = new int[Bukkit.getOnlinePlayers().size()];
    HashMap<Integer, Player> map = new HashMap<>();
    int n = 0;

    for (Player all : Bukkit.getOnlinePlayers()) {
      // Stops if more players are iterated than the array was sized for.
      if (n >= allKills.length) {
        break;
      }
      allKills[n] = new PlayerGameStats(all).getKills();
      // Players with equal kill counts share one key. With kills 2, 5 and 5, the sorted array ends
      // in 5, and map.get(5) returns whichever 5-kill player was put last.
      map.put(new PlayerGameStats(all).getKills(), all);
      n++;
    }

    int[] sorted = sort(allKills);

    int maxKilles = sorted[sorted.length - 1];
    Player winner = map.get(maxKilles);

    PlayerStats ps = new PlayerStats(winner.getUniqueId().toString());

    ps.addWinn();

    return winner.getName() + ";" + new PlayerGameStats(winner).getKills();
  }

  public static int[] sort(int[] arr) {
    boolean changesDone = true;

    // bubble sort, stops early once a pass makes no swap
    for (int i = 0; i < arr.length && changesDone; i++) {
      changesDone = false;
      for (int j = 0; j < arr.length - 1 - i; j++) {
        if (arr[j] > arr[j + 1]) {
          int temp = arr[j];
          arr[j] = arr[j + 1];
          arr[j + 1] = temp;
          changesDone = true;
        }
      }
    }
    return arr;
  }
}
