/*
 * Contract for one dice effect: setPlayer picks the target, function applies the effect and finish
 * reverts it.
 */
package de.syletix.rtdg.dice;

import de.syletix.rtdg.RTDGPlugin;

import org.bukkit.entity.Player;

public interface DiceFunction {

    RTDGPlugin plugin = RTDGPlugin.getInstance();
    /**
     * Effect length in server ticks; 300 ticks is 15 seconds at the normal 20 ticks per second.
     */
    long delay = 300L;

    void function();

    void finish();

    void setPlayer(Player player);

}
