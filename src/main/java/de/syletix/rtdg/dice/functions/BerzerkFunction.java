/*
 * Gives the player the default inventory and a strength effect, then removes that effect after the
 * shared delay. The timer restores the player field first because one instance is shared by
 * everyone who rolls this type.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;
import de.syletix.rtdg.game.Game;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class BerzerkFunction extends AbstractDiceFunction {

    private Player player;

    public BerzerkFunction() {
        super(DiceType.BERZERK);
    }

    @Override
    public void function() {
        Game.setDefaultInventory(player);
        // Amplifier 3 with a duration equal to delay, so the potion would lapse at about the
        // moment finish removes it.
        player.addPotionEffect(new PotionEffect(PotionEffectType.INCREASE_DAMAGE, (int) delay, 3));
        player.sendTitle(DiceType.BERZERK.getName(), "");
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
        player.removePotionEffect(PotionEffectType.INCREASE_DAMAGE);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
