/*
 * Lets the player fly for the shared delay and then takes flight away.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class FlyFunction extends AbstractDiceFunction {

    private Player player;

    public FlyFunction() {
        super(DiceType.FLY);
    }

    @Override
    public void function() {
        // Flight must be allowed before setFlying(true), which Bukkit rejects for a player who may
        // not fly.
        player.setAllowFlight(true);
        player.setFlying(true);
        player.sendTitle(DiceType.FLY.getName(), "");
        Player target = player;
        new BukkitRunnable() {
            public void run() {
                setPlayer(target);
                finish();
            }
        }.runTaskLater(plugin, delay);
    }

    @Override
    public void finish() {
        // Stops flying before disallowing it, the reverse of the order used in function.
        player.setFlying(false);
        player.setAllowFlight(false);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
