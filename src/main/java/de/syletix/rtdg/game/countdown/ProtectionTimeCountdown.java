/*
 * Counts ten seconds of protection down once a second on an asynchronous task, messaging every
 * online player, and at zero announces the end and cancels itself.
 */
package de.syletix.rtdg.game.countdown;

import de.syletix.rtdg.RTDGPlugin;
import de.syletix.rtdg.util.Messages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class ProtectionTimeCountdown implements Countdown
{
    private int sched;
    private int high = 10;
    private boolean start = false;

    @Override
    public void run()
    {
        Bukkit.getOnlinePlayers().forEach(players ->
        {
            if(high == 0)
            {
                players.sendMessage(Messages.getMessage("ProtectionOverMessage"));

                stop();
                return;
            }

                players.sendMessage(Messages.getMessage("CountdownProtectionMessage")
                        .replace("%Seconds%", String.valueOf(high)));
        });

        // Decremented once per run, after every player has been messaged with the same value.
        --high;
    }

    @Override
    public void start()
    {
        if(!start)
        {
            start = true;

            // Asynchronous, so run executes off the main server thread.
            sched = Bukkit.getScheduler().scheduleAsyncRepeatingTask(
                    RTDGPlugin.getInstance(), this, 0, 20);
        }
    }

    @Override
    public void stop()
    {
        // Neither high nor start is reset, so after a stop a later start call does nothing.
        Bukkit.getScheduler().cancelTask(sched);
    }
}
