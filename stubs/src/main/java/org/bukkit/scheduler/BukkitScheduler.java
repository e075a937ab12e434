/*
 * Stand-in for the Bukkit API (see README): tasks driven by server ticks. Sync and async tasks
 * alike run on the tick, in the order they were scheduled; a delay of 0 means the next tick.
 */
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.plugin.Plugin;

import standin.StandInServer;

public class BukkitScheduler {

    private final StandInServer server;
    private final Map<Integer, Task> tasks = new TreeMap<>();
    private int nextId = 1;
    private long currentTick;

    public BukkitScheduler(StandInServer server) {
        this.server = server;
    }

    public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }

    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        return schedule(plugin, task, delay, period);
    }

    public int runTaskLater(Plugin plugin, Runnable task, long delay) {
        return schedule(plugin, task, delay, 0);
    }

    public void cancelTask(int id) {
        tasks.remove(id);
    }

    public void cancelTasks(Plugin plugin) {
        tasks.values().removeIf(task -> task.plugin == plugin);
    }

    public void tick() {
        currentTick++;
        for (Map.Entry<Integer, Task> entry : new ArrayList<>(tasks.entrySet())) {
            Task task = entry.getValue();
            // Skip a task that an earlier one cancelled during this tick.
            if (tasks.get(entry.getKey()) != task || task.next > currentTick) {
                continue;
            }
            if (task.period > 0) {
                task.next += task.period;
            } else {
                tasks.remove(entry.getKey());
            }
            try {
                task.runnable.run();
            } catch (Throwable t) {
                server.error("Task #" + entry.getKey() + " generated an exception", t);
            }
        }
    }

    private int schedule(Plugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task();
        task.plugin = plugin;
        task.runnable = runnable;
        task.next = currentTick + Math.max(1, delay);
        task.period = period;
        tasks.put(nextId, task);
        return nextId++;
    }

    private static class Task {
        private Plugin plugin;
        private Runnable runnable;
        private long next;
        private long period;
    }
}
