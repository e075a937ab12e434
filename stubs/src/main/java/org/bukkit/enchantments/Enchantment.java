/* Stand-in for the Bukkit API (see README): the enchantments the plug-in uses. */
package org.bukkit.enchantments;

public enum Enchantment {
    DAMAGE_ALL, DURABILITY, ARROW_INFINITE
}
