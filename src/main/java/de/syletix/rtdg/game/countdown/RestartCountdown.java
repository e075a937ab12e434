/*
 * Counts ten seconds down once a second on the main thread, broadcasting each value; at zero it
 * reloads the server, sends all online players to one randomly chosen lobby server and cancels
 * itself.
 */
package de.syletix.rtdg.game.countdown;

import de.syletix.rtdg.RTDGPlugin;
import de.syletix.rtdg.util.Messages;
import de.syletix.rtdg.util.Utility;

import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class RestartCountdown implements Countdown
{
    private int sched;
    private int high = 10;
    private boolean start = false;

    @Override
    public void run()
    {
        if(high == 0)
        {
            Bukkit.getServer().reload();

            // Reads the "LobbyServers" list; with an empty list nextInt(0) throws.
            String server = RTDGPlugin.getInstance().getConfig().getStringList("LobbyServers").get(
                    new Random().nextInt(RTDGPlugin.getInstance().getConfig().getStringList("LobbyServers").size()));

            for(Player players : Bukkit.getOnlinePlayers())
                Utility.sendPlayerToServer(players, server);

            stop();
        }

        // The zero branch has no return, so this broadcast also runs on the zero pass.
        for(Player players : Bukkit.getOnlinePlayers())
            players.sendMessage(Messages.getMessage("RestartMessage")
                    .replace("%Seconds%", String.valueOf(high)));

        --high;
    }

    @Override
    public void start()
    {
        if(!start)
        {
            start = true;

                sched = Bukkit.getScheduler().scheduleSyncRepeatingTask(
                        RTDGPlugin.getInstance(), this, 0, 20);
        }
    }

    @Override
    public void stop()
    {
        Bukkit.getScheduler().cancelTask(sched);
        // Only high is reset; start stays true, so a later start call schedules nothing.
        high = 10;
    }
}
