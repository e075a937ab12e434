/*
 * Runs the lobby countdown once a second while enough players are online and sends everyone into
 * the arena at zero. Below the minimum it resets to 60 and lets the inner wait countdown remind
 * players how many are needed. The two timers take turns: each run with enough players stops the
 * wait timer and each run without starts it, which works because both start methods ignore repeat
 * calls.
 */
package de.syletix.rtdg.game.countdown;

import de.syletix.rtdg.RTDGPlugin;
import de.syletix.rtdg.game.Game;
import de.syletix.rtdg.util.Messages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class LobbyCountdown implements Countdown
{
    private int countdownSched;
    /**
     * Seconds left; reset to 60 by stop and whenever the player count falls below the minimum.
     */
    private int high = 60;
    private boolean start = false;
    private boolean wait = false;

    private LobbyWaitCountdown lwc = new LobbyWaitCountdown();

    @Override
    public void start()
    {
        if(!start)
        {
            start = true;
            countdownSched = Bukkit.getScheduler().scheduleSyncRepeatingTask(
                    RTDGPlugin.getInstance(), this, 0, 20);
        }
    }

    @Override
    public void stop()
    {
        Bukkit.getScheduler().cancelTask(countdownSched);
        high = 60;
        start = false;
    }

    @Override
    public void run()
    {
        // Checked on every run, so one player leaving mid-countdown sends it back to 60.
        if(Bukkit.getOnlinePlayers().size() >= Game.getMinPlayer())
        {
            lwc.stop();
            wait = false;

            if(!wait)
            {
                // First run sees 60, announces it and leaves 59; run k sees 60 minus k, so the
                // 61st run, 60 seconds after start, finds 0 and teleports without announcing 0.
                if(high == 0)
                {
                    for(Player players : Bukkit.getOnlinePlayers())
                        Game.getGameTeleporter().teleportIntoArena(players);

                    // stop cancels the task, resets high to 60 and clears the flag, so start works
                    // again for a later round.
                    stop();
                    return;
                }
                else if(high == 60 || high == 45 || high == 30 || high == 15 || high ==10)
                        Bukkit.getOnlinePlayers().forEach(players ->
                                players.sendMessage(Messages.getMessage("CountdownMessage")
                                        .replace("%Seconds%", String.valueOf(high))));
                else if(high <= 5) Bukkit.getOnlinePlayers().forEach(players ->
                        players.sendMessage(Messages.getMessage("CountdownMessage")
                        .replace("%Seconds%", String.valueOf(high))));
                --high;
            }
        }
        else
        {
            lwc.start();
            high = 60;
            wait = true;
        }
    }

    /**
     * Inner class tied to its lobby countdown; its start flag stops the per-second start calls
     * from scheduling duplicates.
     */
    public class LobbyWaitCountdown implements Countdown
    {
        private boolean start;
        private int sched;

        @Override
        public void run()
        {
            for(Player pl : Bukkit.getOnlinePlayers())
                pl.sendMessage(Messages.getMessage("NeedPlayerMessage")
                        .replace("%MinPlayer%", String.valueOf(Game.getMinPlayer())));
        }

        @Override
        public void start()
        {
            if(!start)
            {
                start = true;

                // 140 ticks are 7 seconds, with the first reminder sent at once.
                sched = Bukkit.getScheduler().scheduleSyncRepeatingTask(
                        RTDGPlugin.getInstance(), this, 0, 140);
            }
        }

        @Override
        public void stop()
        {
            Bukkit.getScheduler().cancelTask(sched);
            start = false;
        }
    }
}
