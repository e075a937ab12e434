/*
 * Gives a player Speed III for the inherited delay and, when the delayed task runs, removes the
 * effect, at about the moment it would have run out anyway.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class SpeedFunction extends AbstractDiceFunction
{
    private Player player;

    public SpeedFunction()
    {
        super(DiceType.SPEED);
    }

    @Override
    public void function()
    {
        // delay (300 ticks) matches the finish timer; amplifier 2 is Speed III because amplifiers start at
        // 0.
        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, (int) delay, 2));

        player.sendTitle(DiceType.SPEED.getName(), "");

        // Captured so the delayed finish targets this player even if setPlayer is called again
        // first.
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
        // Removes any Speed effect on the player, whatever its source.
        player.removePotionEffect(PotionEffectType.SPEED);
    }

    @Override
    public void setPlayer(Player player)
    {
        this.player = player;
    }
}
