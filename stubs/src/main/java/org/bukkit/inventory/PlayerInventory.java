/* Stand-in for the Bukkit API (see README): 36 slots and four armour slots. */
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerInventory {

    private static final String[] ARMOUR = {"boots", "leggings", "chestplate", "helmet"};

    private final ItemStack[] contents = new ItemStack[36];
    private final ItemStack[] armour = new ItemStack[4];

    /** Empties every slot, the armour slots too. */
    public void clear() {
        Arrays.fill(contents, null);
        Arrays.fill(armour, null);
    }

    public void setItem(int slot, ItemStack item) {
        contents[slot] = item;
    }

    public int getSize() {
        return contents.length;
    }

    /** Boots, leggings, chestplate, helmet; null empties all four. */
    public void setArmorContents(ItemStack[] items) {
        Arrays.fill(armour, null);
        if (items != null) {
            System.arraycopy(items, 0, armour, 0, Math.min(items.length, armour.length));
        }
    }

    public void setBoots(ItemStack item) {
        armour[0] = item;
    }

    public void setLeggings(ItemStack item) {
        armour[1] = item;
    }

    public void setChestplate(ItemStack item) {
        armour[2] = item;
    }

    public void setHelmet(ItemStack item) {
        armour[3] = item;
    }

    /** Every item held, for the drops of a death. */
    public List<ItemStack> items() {
        List<ItemStack> items = new ArrayList<>();
        for (ItemStack item : contents) {
            if (item != null) {
                items.add(item);
            }
        }
        for (ItemStack item : armour) {
            if (item != null) {
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder("inventory");
        for (int i = 0; i < contents.length; i++) {
            if (contents[i] != null) {
                text.append(" | ").append(i).append(": ").append(contents[i]);
            }
        }
        text.append("\narmour");
        for (int i = armour.length - 1; i >= 0; i--) {
            text.append(" | ").append(ARMOUR[i]).append(": ").append(armour[i]);
        }
        return text.toString();
    }
}
