package de.syletix.rtdg.util;

import de.syletix.rtdg.stats.PlayerGameStats;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class PluginScoreboard {

	/**
	 * Builds a fresh board on every call and replaces the player's current one.
	 */
	public static void createScoreboard(Player player) {
		
	    	Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
	        Objective obj = board.registerNewObjective("aaa", "bbb");
	        PlayerGameStats pgs = new PlayerGameStats(player);
	        
	        obj.setDisplayName("§6Stats");
	    	obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		    	
	    	// Each blank line needs its own entry, otherwise they share one score
	    	Score empty0 = obj.getScore(" ");
	    	Score empty1 = obj.getScore("  ");
	    	Score empty2 = obj.getScore("   ");
	    	Score empty3 = obj.getScore("    ");
	    	
	    	Score kills = obj.getScore("§eKills:");
	    	Score killsUnder = obj.getScore("§c" + pgs.getKills());
	    	Score deaths = obj.getScore("§eDeaths:");
	    	// The trailing space keeps this entry distinct from the kills value when both counts
	    	// match, since equal text would share one score.
	    	Score deathsUnder = obj.getScore("§c" + pgs.getDeaths() + " ");
	    	Score kd = obj.getScore("§eKD:");
	    	String kds = String.valueOf(pgs.getKd());
	    	// With no deaths the ratio is NaN or Infinity; show 0 or the kill count instead
	    	if(kds.contains("NaN")) kds = kds.replace("NaN", "0");
	    	if(kds.contains("Infinity")) kds = kds.replaceAll("Infinity", pgs.getKills() + ".0");
	    	// Cuts without rounding, so 0.6667 shows as "0.6" and 12.0 as "12.".
	    	if(kds.length() > 3) {
	    		kds = kds.substring(0, 3);
	    	}
	    	// Two trailing spaces keep this entry apart from the kills and deaths values, e.g. "0" with no kills or deaths.
	    	Score kdUnder = obj.getScore("§c" + kds + "  ");
	    	
	    	// The sidebar lists higher scores first, so 9 is the top line and 0 the bottom.
	    	empty0.setScore(0);
	    	kdUnder.setScore(1);
	    	kd.setScore(2);
	    	empty1.setScore(3);
	    	deathsUnder.setScore(4);
	    	deaths.setScore(5);
	    	empty2.setScore(6);
	    	killsUnder.setScore(7);
	    	kills.setScore(8);
	    	empty3.setScore(9);
	    	
	        player.setScoreboard(board);
	}
	
}
