/*
 * Keeps a map from each player to the Dice last recorded for them. Dice fills the map, some
 * effects clear their player's entry on finish, and getFunction reads it.
 */
package de.syletix.rtdg.dice;

import java.util.HashMap;

import org.bukkit.entity.Player;

public class DiceManager {

    public HashMap<Player, Dice> playerDice;

    public DiceManager() {
        this.playerDice = new HashMap<>();
    }

    public void giveDice(Player player) {
        Dice dice = new Dice();
        dice.givePlayer(player);
    }

    public void addToMap(Player player, Dice dice) {
        // An existing entry wins, so a caller that wants to replace it must remove it first, as
        // Dice.givePlayer does.
        if (!playerDice.containsKey(player)) {
            playerDice.put(player, dice);
        }
    }

    public void removeFromMap(Player player) {
        if (playerDice.containsKey(player)) {
            playerDice.remove(player);
        }
    }

    public DiceFunction getFunction(Player player) {
        // The player must have an entry, or get returns null and the call fails.
        return playerDice.get(player).getFunction();
    }

    public HashMap<Player, Dice> getPlayerDice() {
        return playerDice;
    }
}
