/*
 * Base class for the dice effects. Each subclass keeps its own target player and applies and
 * reverts one effect. This class gives every effect the one DiceManager and DiceAnimation that all
 * effects and Dice share.
 */
package de.syletix.rtdg.dice;

import org.bukkit.entity.Player;

public abstract class AbstractDiceFunction extends Dice implements DiceFunction {

    public static final DiceManager DICE_MANAGER = new DiceManager();
    public static final DiceAnimation DICE_ANIMATION = new DiceAnimation();
    private DiceType type;

    public void animation(Player player) {
        DICE_ANIMATION.animation(player);
    }

    public void remove(Player player) {
        DICE_MANAGER.removeFromMap(player);
    }

    public AbstractDiceFunction(DiceType type) {
        this.type = type;
    }

    /**
     * Returns the shared instance stored in the enum constant, which is null for NONE.
     */
    public static DiceFunction getFunctionByType(DiceType type) {
        return type.getFunction();
    }

    public DiceType getType() {
        return type;
    }

}
