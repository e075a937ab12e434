/*
 * Doubles the player's maximum health to 40 and fills it. After the shared delay it sets both back
 * to 20 and starts a new dice animation, which rolls again 100 ticks later.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class MoreHeartsFunction extends AbstractDiceFunction {

    private Player player;

    public MoreHeartsFunction() {
        super(DiceType.MORE_HEARTS);
    }

    @Override
    public void function() {
        player.sendTitle(DiceType.MORE_HEARTS.getName(), "");
        player.setMaxHealth(40);
        player.setHealth(player.getMaxHealth());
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
        // Health is lowered before the maximum so it is never set above the maximum in force at
        // that moment.
        player.setHealth(20);
        player.setMaxHealth(20);
        animation(player);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
