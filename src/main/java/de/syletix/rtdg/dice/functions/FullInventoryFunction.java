/*
 * Clears the player's inventory and fills every slot with the same named nether star item. After
 * the shared delay it clears the inventory again and restores the default inventory from Game.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;
import de.syletix.rtdg.game.Game;
import de.syletix.rtdg.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class FullInventoryFunction extends AbstractDiceFunction {

    private Player player;

    public FullInventoryFunction() {
        super(DiceType.FULL_INVENTORY);
    }

    public FullInventoryFunction(Player player) {
        super(DiceType.FULL_INVENTORY);
        this.player = player;
    }

    @Override
    public void function() {
        ItemStack fill =  new ItemBuilder(Material.NETHER_STAR, "§4§lHAHAHAHAHAHAHA")
                .build();
        player.sendTitle(DiceType.FULL_INVENTORY.getName(), "");
        player.getInventory().clear();
        // getSize covers every slot of the player inventory, so the loop writes each index once,
        // passing the same ItemStack each time.
        for (int i = 0; i < player.getInventory().getSize(); i++) {
            player.getInventory().setItem(i, fill);
        }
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
        // Clearing first removes the star filler before the default items are added.
        player.getInventory().clear();
        Game.setDefaultInventory(player);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
