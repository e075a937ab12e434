/* Stand-in for the Bukkit API (see README): players are the only entities here. */
package org.bukkit.entity;

public interface Entity {
}
