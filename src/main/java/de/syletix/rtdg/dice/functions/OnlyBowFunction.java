/*
 * Swaps a player's inventory for an Infinity bow in slot 0 and arrows in slot 1, announces it, and
 * after the inherited delay gives back the default kit. There is no constructor taking a player,
 * so setPlayer must be called before function.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;
import de.syletix.rtdg.game.Game;
import de.syletix.rtdg.util.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class OnlyBowFunction extends AbstractDiceFunction
{
    private Player player;

    public OnlyBowFunction()
    {
        super(DiceType.ONLY_BOW);
    }

    @Override
    public void function()
    {
        ItemStack bow = new ItemBuilder(Material.BOW, "\u00a74BOW")
                .addEnchantment(Enchantment.ARROW_INFINITE, 1)
                .build();

        player.getInventory().clear();

        player.getInventory().setItem(0, bow);
        // Infinity only saves arrows while at least one arrow is in the inventory, which is why an
        // arrow item goes into slot 1.
        player.getInventory().setItem(1, new ItemBuilder(Material.ARROW).build());

        player.sendTitle(DiceType.ONLY_BOW.getName(), "");

        // Captured so the delayed finish restores this player even if the field is reassigned
        // meanwhile.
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
        // setDefaultInventory clears the inventory itself, so no separate clear is needed here.
        Game.setDefaultInventory(player);
    }

    @Override
    public void setPlayer(Player player)
    {
        this.player = player;
    }
}
