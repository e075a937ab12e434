/*
 * Rolls a random DiceType for a player, runs that type's shared function on them and records this
 * Dice in the manager's map. The static overload applies a chosen type without recording anything.
 */
package de.syletix.rtdg.dice;

import java.util.Random;

import org.bukkit.entity.Player;

public class Dice {

    private static final Random RANDOM = new Random();
    private DiceFunction function;

    public void givePlayer(Player player) {

        // The earlier entry is dropped first because addToMap keeps an existing entry and would
        // otherwise ignore this Dice.
        if (AbstractDiceFunction.DICE_MANAGER.getPlayerDice().containsKey(player)) {
            AbstractDiceFunction.DICE_MANAGER.getPlayerDice().remove(player);
        }

        DiceType type = roll();
        function = type.getFunction();
        function.setPlayer(player);
        function.function();
        AbstractDiceFunction.DICE_MANAGER.addToMap(player, this);

    }

    /**
     * type must not be NONE, whose function is null.
     */
    public static void givePlayer(Player player, DiceType type) {

        DiceFunction fun = AbstractDiceFunction.getFunctionByType(type);
        fun.setPlayer(player);
        fun.function();

    }

    public DiceFunction getFunction() {
        return function;
    }


    /**
     * With 17 constants, nextInt(16) yields 0..15, and adding one selects indexes 1..16.
     */
    public DiceType roll() {
        // NONE (index 0) has no function and is skipped
        return DiceType.values()[RANDOM.nextInt(DiceType.values().length - 1) + 1];
    }

}
