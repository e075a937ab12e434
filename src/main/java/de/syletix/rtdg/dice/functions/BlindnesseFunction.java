/*
 * Blinds the player for a fixed span and lifts the blindness early when the shared delay elapses.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class BlindnesseFunction extends AbstractDiceFunction {

    private Player player;

    public BlindnesseFunction() {
        super(DiceType.BLINDNESS);
    }

    /**
     * Lets a caller fix the target at construction; the enum uses the no-argument form and relies
     * on setPlayer.
     */
    public BlindnesseFunction(Player player) {
        super(DiceType.BLINDNESS);
        this.player = player;
    }

    @Override
    public void function() {
        player.sendTitle(DiceType.BLINDNESS.getName(), "");
        // The cast binds to delay only, so the duration is 300 * 6 = 1800 ticks, but finish
        // removes the effect after 300.
        player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, (int) delay * 6, 1000));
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
        player.removePotionEffect(PotionEffectType.BLINDNESS);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
