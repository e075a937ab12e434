/* Stand-in for the Bukkit API (see README): an item's name, lore and enchantments. */
package org.bukkit.inventory.meta;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta {

    private final Map<Enchantment, Integer> enchants = new LinkedHashMap<>();
    private String displayName;
    private List<String> lore;

    public void setDisplayName(String name) {
        displayName = name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setLore(List<String> lore) {
        this.lore = lore;
    }

    public boolean addEnchant(Enchantment enchantment, int level, boolean ignoreLevelRestriction) {
        // The restriction flag is ignored and every level is kept, while Bukkit can refuse a level
        // above the maximum.
        enchants.put(enchantment, level);
        return true;
    }

    @Override
    public String toString() {
        return enchants.isEmpty() ? "" : enchants.toString();
    }
}
