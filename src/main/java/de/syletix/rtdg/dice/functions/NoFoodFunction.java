/*
 * Sets the player's food level to 0. After the shared delay it restores the level to 20 and drops
 * the player's entry from the DiceManager map.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class NoFoodFunction extends AbstractDiceFunction {

    private Player player;

    public NoFoodFunction() {
        super(DiceType.NO_FOOD);
    }

    public NoFoodFunction(Player player) {
        super(DiceType.NO_FOOD);
        this.player = player;
    }

    @Override
    public void function() {
        player.setFoodLevel(0);
        player.sendTitle(DiceType.NO_FOOD.getName(), "");
        // Captured because the instance is shared, and another roll may move the player field
        // before the timer fires.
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
        player.setFoodLevel(20);
        // Removes the player's current map entry, whichever Dice put it there.
        remove(player);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
