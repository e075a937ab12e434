/*
 * Lists every dice outcome, each with a display name and the effect instance that runs it. Each
 * name is fetched through Messages only once, when the enum is loaded, so getName keeps returning
 * that first result. Dice.roll picks constants by index, and each effect reads its own constant's
 * name for its title.
 */
package de.syletix.rtdg.dice;

import de.syletix.rtdg.dice.functions.BerzerkFunction;
import de.syletix.rtdg.dice.functions.BlindnesseFunction;
import de.syletix.rtdg.dice.functions.EmptyInventoryFunction;
import de.syletix.rtdg.dice.functions.FlyFunction;
import de.syletix.rtdg.dice.functions.FullInventoryFunction;
import de.syletix.rtdg.dice.functions.GodFunction;
import de.syletix.rtdg.dice.functions.JumpFunction;
import de.syletix.rtdg.dice.functions.LargeArmorFunction;
import de.syletix.rtdg.dice.functions.MoreHeartsFunction;
import de.syletix.rtdg.dice.functions.NoArmorFunction;
import de.syletix.rtdg.dice.functions.NoFoodFunction;
import de.syletix.rtdg.dice.functions.NoMoveFunction;
import de.syletix.rtdg.dice.functions.OPSwordFunction;
import de.syletix.rtdg.dice.functions.OneHeartFunction;
import de.syletix.rtdg.dice.functions.OnlyBowFunction;
import de.syletix.rtdg.dice.functions.SpeedFunction;
import de.syletix.rtdg.util.Messages;

/**
 * Each constant holds one function instance, built when the enum is initialized and shared by
 * every player who rolls that type. setPlayer points it at the latest player, and each effect's
 * timer points it back at its own player before finish.
 */
public enum DiceType {

    /**
     * NONE must stay the first constant: Dice.roll skips index 0 because its function is null, and
     * the static Dice.givePlayer must not be given it.
     */
    NONE("", null),

    /**
     * Creating each effect here also runs its constructor, so GodFunction and JumpFunction
     * register their damage listeners as soon as the enum is loaded.
     */
    OP_SWORD(Messages.getNamebyLang("op_sword"), new OPSwordFunction()),
    NO_FOOD(Messages.getNamebyLang("no_food"), new NoFoodFunction()),
    ONE_HEART(Messages.getNamebyLang("one_heart"), new OneHeartFunction()),
    EMPTY_INVENTORY(Messages.getNamebyLang("empty_inventory"), new EmptyInventoryFunction()),
    FULL_INVENTORY(Messages.getNamebyLang("full_inventory"), new FullInventoryFunction()),
    NO_ARMOR(Messages.getNamebyLang("no_armor"), new NoArmorFunction()),
    LARGE_ARMOR(Messages.getNamebyLang("large_armor"), new LargeArmorFunction()),
    ONLY_BOW(Messages.getNamebyLang("only_bow"), new OnlyBowFunction()),
    BLINDNESS(Messages.getNamebyLang("blindness"), new BlindnesseFunction()),
    SPEED(Messages.getNamebyLang("speed"), new SpeedFunction()),
    JUMP(Messages.getNamebyLang("jump"), new JumpFunction()),
    NO_MOVE(Messages.getNamebyLang("no_move"), new NoMoveFunction()),
    FLY(Messages.getNamebyLang("fly"), new FlyFunction()),
    GOD(Messages.getNamebyLang("god"), new GodFunction()),
    BERZERK(Messages.getNamebyLang("berzerk"), new BerzerkFunction()),
    MORE_HEARTS(Messages.getNamebyLang("more_hearts"), new MoreHeartsFunction());

    private String name;
    private DiceFunction function;

    DiceType(String name, DiceFunction function) {
        this.name = name;
        this.function = function;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns null for NONE.
     */
    public DiceFunction getFunction() {
        return function;
    }
}
