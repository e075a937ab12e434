/* Stand-in for the Bukkit API (see README). */
package org.bukkit.plugin;

import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin {

    FileConfiguration getConfig();

    PluginDescriptionFile getDescription();

    void onEnable();

    void onDisable();
}
