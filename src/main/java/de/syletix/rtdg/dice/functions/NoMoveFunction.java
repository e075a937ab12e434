/*
 * Freezes the player by setting walk speed to 0, then sets it to 0.2F after the shared delay.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;

import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class NoMoveFunction extends AbstractDiceFunction {

    private Player player;

    public NoMoveFunction() {
        super(DiceType.NO_MOVE);
    }

    @Override
    public void function() {
        player.setWalkSpeed(0.0F);
        player.sendTitle(DiceType.NO_MOVE.getName(), "");
        // The timer points the shared instance back at this player before finish runs.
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
        // Restores the fixed value 0.2F, Bukkit's default walk speed, not the speed the player had
        // before.
        player.setWalkSpeed(0.2F);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

}
