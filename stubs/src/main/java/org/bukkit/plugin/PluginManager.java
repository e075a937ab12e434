/*
 * Stand-in for the Bukkit API (see README): event handlers by event type, and enabling and
 * disabling plug-ins.
 */
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

import standin.StandInServer;

public class PluginManager {

    private final StandInServer server;
    private final List<Handler> handlers = new ArrayList<>();
    private final Set<Plugin> enabled = new HashSet<>();

    public PluginManager(StandInServer server) {
        this.server = server;
    }

    public void registerEvents(Listener listener, Plugin plugin) {
        // Only public methods are found, while Bukkit also registers non-public handlers declared
        // in the listener's own class.
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
                handlers.add(new Handler(plugin, listener, method));
            }
        }
    }

    /** Calls every handler of the event's type; one that throws does not stop the others. */
    public <T extends Event> T callEvent(T event) {
        for (Handler handler : new ArrayList<>(handlers)) {
            // Handlers run in registration order, while Bukkit sorts them by each handler's
            // EventPriority. A cancelled event here still reaches every handler, since no handler
            // can ask to skip cancelled events.
            if (handler.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    handler.method.invoke(handler.listener, event);
                } catch (InvocationTargetException e) {
                    server.error("Could not pass " + event.getClass().getSimpleName() + " to "
                            + handler.plugin.getDescription().getName(), e.getCause());
                } catch (IllegalAccessException e) {
                    server.error("Could not pass " + event.getClass().getSimpleName(), e);
                }
            }
        }
        return event;
    }

    public boolean isPluginEnabled(Plugin plugin) {
        return enabled.contains(plugin);
    }

    public void enablePlugin(Plugin plugin) {
        if (enabled.add(plugin)) {
            server.print("Enabling " + plugin.getDescription().getName() + " " + plugin.getDescription().getVersion());
            try {
                plugin.onEnable();
            } catch (Throwable t) {
                server.error("Error occurred while enabling " + plugin.getDescription().getName(), t);
            }
        }
    }

    /** Calls onDisable, then drops the plug-in's listeners, tasks and channels. */
    public void disablePlugin(Plugin plugin) {
        if (enabled.remove(plugin)) {
            server.print("Disabling " + plugin.getDescription().getName());
            try {
                plugin.onDisable();
            } catch (Throwable t) {
                server.error("Error occurred while disabling " + plugin.getDescription().getName(), t);
            }
            handlers.removeIf(handler -> handler.plugin == plugin);
            server.getScheduler().cancelTasks(plugin);
            server.getMessenger().unregisterOutgoingPluginChannel(plugin);
        }
    }

    private record Handler(Plugin plugin, Listener listener, Method method) {
    }
}
