/* Stand-in for the Bukkit API (see README): the outgoing plugin channels of each plug-in. */
package org.bukkit.plugin.messaging;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.plugin.Plugin;

public class Messenger {

    private final Set<Registration> outgoing = new HashSet<>();

    public void registerOutgoingPluginChannel(Plugin plugin, String channel) {
        outgoing.add(new Registration(plugin, channel));
    }

    public void unregisterOutgoingPluginChannel(Plugin plugin) {
        outgoing.removeIf(registration -> registration.plugin == plugin);
    }

    public boolean isOutgoingChannelRegistered(Plugin plugin, String channel) {
        return outgoing.contains(new Registration(plugin, channel));
    }

    private record Registration(Plugin plugin, String channel) {
    }
}
