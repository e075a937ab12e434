/* Stand-in for the Bukkit API (see README): what the plug-in asks of its server. */
package org.bukkit;

import java.util.Collection;

import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public interface Server {

    PluginManager getPluginManager();

    BukkitScheduler getScheduler();

    Messenger getMessenger();

    ConsoleCommandSender getConsoleSender();

    Collection<Player> getOnlinePlayers();

    World getWorld(String name);

    OfflinePlayer getOfflinePlayer(String name);

    ScoreboardManager getScoreboardManager();

    PluginCommand getPluginCommand(String name);

    void reload();
}
