/* Stand-in for the Bukkit API (see README): the materials the plug-in uses. */
package org.bukkit;

public enum Material {
    ARROW, BOW, DIAMOND_SWORD, IRON_SWORD, IRON_HELMET, IRON_CHESTPLATE, IRON_LEGGINGS, IRON_BOOTS,
    LEATHER_HELMET, LEATHER_CHESTPLATE, LEATHER_LEGGINGS, LEATHER_BOOTS, NETHER_STAR
}
