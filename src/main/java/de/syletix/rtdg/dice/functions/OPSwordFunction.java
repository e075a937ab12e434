/*
 * Replaces a player's inventory with a sword carrying Sharpness 10 for the inherited delay, then a
 * scheduled task clears it and gives back the default kit. The player field is shared by function
 * and finish, so it must be set, by the constructor or setPlayer, before function runs.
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

public class OPSwordFunction extends AbstractDiceFunction
{
    /**
     * Null after the no-argument constructor; setPlayer has to fill it before function is called.
     */
    private Player player;

    public OPSwordFunction()
    {
        super(DiceType.OP_SWORD);
        this.player = null;
    }

    public OPSwordFunction(Player player)
    {
        super(DiceType.OP_SWORD);
        this.player = player;
    }

    @Override
    public void function()
    {
        ItemStack sword = new ItemBuilder(Material.DIAMOND_SWORD,
                "\u00a74OP-SWORD")
                .addEnchantment(Enchantment.DAMAGE_ALL, 10)
                .build();

        player.getInventory().clear();

        player.getInventory().setItem(0, sword);

        player.sendTitle(DiceType.OP_SWORD.getName(), "");

        // Captures the current player so the delayed task restores that player even if setPlayer
        // changes the field in the meantime.
        Player target = player;
        // delay (300 ticks) is 15 seconds at 20 ticks per second.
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
        player.getInventory().clear();

        Game.setDefaultInventory(player);
        remove(player);
    }

    @Override
    public void setPlayer(Player player)
    {
        this.player = player;
    }
}
