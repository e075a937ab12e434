/*
 * Replaces the player's armor with four named leather pieces. After the shared delay it hands the
 * player the default inventory from Game.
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

public class LargeArmorFunction extends AbstractDiceFunction {

    private Player player;

    public LargeArmorFunction() {
        super(DiceType.LARGE_ARMOR);
    }

    /**
     * Alternative constructor that sets the target directly; the enum instance is built with the
     * no-argument form and gets its player through setPlayer.
     */
    public LargeArmorFunction(Player player) {
        super(DiceType.LARGE_ARMOR);
        this.player = player;
    }

    @Override
    public void function() {
        ItemStack helm = new ItemBuilder(Material.LEATHER_HELMET, "§4LARGE-ARMOR").build();
        ItemStack chestplate = new ItemBuilder(Material.LEATHER_CHESTPLATE, "§4LARGE-ARMOR").build();
        ItemStack leggings = new ItemBuilder(Material.LEATHER_LEGGINGS, "§4LARGE-ARMOR").build();
        ItemStack boots = new ItemBuilder(Material.LEATHER_BOOTS, "§4LARGE-ARMOR").build();
        // Passing null empties every armor slot before the four new pieces are set.
        player.getInventory().setArmorContents(null);
        player.getInventory().setHelmet(helm);
        player.getInventory().setChestplate(chestplate);
        player.getInventory().setLeggings(leggings);
        player.getInventory().setBoots(boots);
        player.sendTitle(DiceType.LARGE_ARMOR.getName(), "");
        // Captured so the delayed finish acts on this player even if another roll has since
        // pointed the shared instance at someone else.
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
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
