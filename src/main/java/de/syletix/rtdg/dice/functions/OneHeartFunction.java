/*
 * Limits a player to one health point for the inherited delay, then restores a maximum and health
 * of 20. Each instance registers itself as a listener and keeps its own list; function adds the
 * player, the respawn handler reapplies the limit to anyone listed, and finish takes the player
 * out again.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Dice effect that caps the player at 1 health point (half a heart) for 300 ticks; the respawn
 * listener reapplies the cap while the player is in oneHeartPlayers.
 */
public class OneHeartFunction extends AbstractDiceFunction implements Listener
{
    private Player player;
    /**
     * Per instance, so only this instance's respawn handler recognizes a player added here.
     */
    private List<Player> oneHeartPlayers = new ArrayList<>();

    public OneHeartFunction()
    {
        super(DiceType.ONE_HEART);

        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    public OneHeartFunction(Player player)
    {
        super(DiceType.ONE_HEART);
        this.player = player;

        // Like the constructor without a player, this one registers the respawn listener.
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public void function()
    {
        player.setHealth(1.0);
        player.setMaxHealth(1.0);

        player.sendTitle(DiceType.ONE_HEART.getName(), "");

        oneHeartPlayers.add(player);

        // Captured so the delayed finish acts on this player even if setPlayer is called again
        // before it fires.
        Player target = player;
        new BukkitRunnable()
        {
            @Override
            public void run()
            {
                setPlayer(target);
                finish();
            }
        }.runTaskLater(plugin, delay);
    }

    @Override
    public void finish()
    {
        // The maximum is raised before the health because Bukkit rejects a health value above the
        // current maximum, which is still 1 here.
        player.setMaxHealth(20.0);
        player.setHealth(20.0);

        // List.remove drops only the first matching entry, so a player added by two rolls stays
        // listed after one finish.
        oneHeartPlayers.remove(player);
        remove(player);
    }

    @EventHandler
    public void on(PlayerRespawnEvent event)
    {
        // Respawning resets health, so without this check a listed player would come back with
        // full hearts while the effect lasts.
        if(oneHeartPlayers.contains(event.getPlayer()))
        {
            event.getPlayer().setHealth(1.0);
            event.getPlayer().setMaxHealth(1.0);
        }
    }

    @Override
    public void setPlayer(Player player)
    {
        this.player = player;
    }
}
