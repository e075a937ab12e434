/* Stand-in for the Bukkit API (see README): the effect types the plug-in uses. */
package org.bukkit.potion;

public enum PotionEffectType {
    INCREASE_DAMAGE, BLINDNESS, JUMP, SPEED
}
