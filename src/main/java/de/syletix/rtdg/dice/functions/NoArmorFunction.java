/*
 * Strips the player's armor. After the shared delay it clears the whole inventory and gives back
 * the default inventory from Game.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;
import de.syletix.rtdg.game.Game;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class NoArmorFunction extends AbstractDiceFunction {

    private Player player;

    public NoArmorFunction() {
        super(DiceType.NO_ARMOR);
    }

    public NoArmorFunction(Player player) {
        super(DiceType.NO_ARMOR);
        this.player = player;
    }


    @Override
    public void function() {
        // Passing null empties all armor slots; the rest of the inventory is left alone until
        // finish.
        player.getInventory().setArmorContents(null);
        player.sendTitle(DiceType.NO_ARMOR.getName(), "");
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
        // Clearing first means anything the player holds at that point is discarded before the
        // default set is given.
        player.getInventory().clear();
        Game.setDefaultInventory(player);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
