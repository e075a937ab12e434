/*
 * Empties the player's inventory. After the shared delay it restores the default inventory and
 * drops the player's entry from the DiceManager map.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;
import de.syletix.rtdg.game.Game;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class EmptyInventoryFunction extends AbstractDiceFunction {

    private Player player;

    public EmptyInventoryFunction() {
        super(DiceType.EMPTY_INVENTORY);
    }

    public EmptyInventoryFunction(Player player) {
        super(DiceType.EMPTY_INVENTORY);
        this.player = player;
    }

    @Override
    public void function() {
        player.getInventory().clear();
        player.sendTitle(DiceType.EMPTY_INVENTORY.getName(), "");
        // The shared instance may be pointed at another player by then, so the timer captures this
        // one and resets the field before finish.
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
        Game.setDefaultInventory(player);
        // This removes whatever Dice the player holds in the map, including one rolled after this
        // effect started.
        remove(player);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
