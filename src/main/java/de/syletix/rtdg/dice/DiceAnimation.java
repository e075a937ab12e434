/*
 * Shows a cycling number title to a player for 100 ticks, then hands them a new roll through the
 * shared DiceManager. Two maps keyed by player hold the repeating title task id and the delayed
 * closing task. Both entries are removed when that closing task runs, so each player has at most
 * one animation running.
 */
package de.syletix.rtdg.dice;

import de.syletix.rtdg.RTDGPlugin;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class DiceAnimation {

    private int sched;
    private HashMap<Player, BukkitRunnable> runTask = new HashMap<>();
    private HashMap<Player, Integer> runSched = new HashMap<>();

    public void animation(Player player) {

        // A second call while either entry exists does nothing, so repeated triggers don't stack
        // animations.
        if (!runTask.containsKey(player) && !runSched.containsKey(player)) {
            runSched.put(player, Bukkit.getScheduler().scheduleSyncRepeatingTask(RTDGPlugin.getInstance(), new Runnable() {
                int number = 0;

                public void run() {

                    // The counter shows 1, 2, ..., 6 and then wraps back to 1, one step every 3
                    // ticks.
                    number++;
                    if (number == 7) {
                        number = 1;
                    }
                    player.sendTitle("\u00a74" + number, "");
                }
            }, 0L, 3L));

            runTask.put(player, new BukkitRunnable() {
                public void run() {
                    AbstractDiceFunction.DICE_MANAGER.giveDice(player);
                    // The repeating task id is read from runSched before the entries are removed,
                    // and removing them lets a later animation for this player start.
                    Bukkit.getScheduler().cancelTask(runSched.get(player));
                    runTask.remove(player);
                    runSched.remove(player);
                }
            });

            runTask.get(player).runTaskLater(RTDGPlugin.getInstance(), 100L);

        }
    }

    public int getSched() {
        return sched;
    }
}
