/*
 * Counts the round down once a minute and, at zero, announces the top entry of the rank list,
 * stops itself and hands over to Game.cleanUp. The start flag keeps repeated start calls from
 * scheduling a second task; stop cancels it and restores the configured length so it can run
 * again.
 */
package de.syletix.rtdg.game.countdown;

import de.syletix.rtdg.RTDGPlugin;
import de.syletix.rtdg.game.Game;
import de.syletix.rtdg.stats.RankList;
import de.syletix.rtdg.util.Messages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class GameCountdown implements Countdown
{
    private int sched;
    /**
     * Remaining minutes, starting from Game.GameLength.
     */
    private int high = RTDGPlugin.getInstance().getConfig().getInt("Game.GameLength");
    private boolean start;

    @Override
    public void run()
    {
        // The decrement comes before the message, so a length of 10 shows 9 on the first run, at
        // start, and reaches 0 on the tenth run, nine minutes later.
        --high;

        for(Player players : Bukkit.getOnlinePlayers())
            players.sendMessage(Messages.getMessage("GameTimeMessage")
                    .replace("%Time%", String.valueOf(high)));

        if(high == 0)
        {
            Game.setGameEnd(true);

            // Expected as name;kills: index 0 fills %Winner% and index 1 fills %Kills%.
            String winner = RankList.getWinner();

            for(Player players : Bukkit.getOnlinePlayers())
            {
                players.sendMessage("");
                players.sendMessage(Messages.getMessage("WinnerMessage")
                        .replace("%Winner%", winner.split(";")[0])
                        .replace("%Kills%", winner.split(";")[1]));
                players.sendMessage("");
            }

            this.stop();
            Game.cleanUp();
        }
    }

    @Override
    public void start()
    {
        if(!start)
        {
            start = true;

            // Runs on the main server thread, since the end of the game moves players and restarts the plugin.
            sched = Bukkit.getScheduler().scheduleSyncRepeatingTask(RTDGPlugin.getInstance(), this, 0, 1200);
        }
    }

    @Override
    public void stop()
    {
        Bukkit.getScheduler().cancelTask(sched);
        high = RTDGPlugin.getInstance().getConfig().getInt("Game.GameLength");
        start = false;
    }

    public int getHigh()
    {
        return high;
    }
}
