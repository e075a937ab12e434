/*
 * Stand-in for the Bukkit API (see README): an online or offline player of the stand-in server.
 * Messages and titles are printed with the player's name; health, flight and the rest follow
 * the host's rules.
 */
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.Plugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

import standin.StandInServer;

public class Player implements CommandSender, OfflinePlayer, Entity {

    private final StandInServer server;
    private final String name;
    private final UUID uuid;
    private final PlayerInventory inventory = new PlayerInventory();
    private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
    private Set<String> permissions = new HashSet<>();
    private Location location;
    private double health = 20;
    private double maxHealth = 20;
    private int foodLevel = 20;
    private float walkSpeed = 0.2F;
    private boolean allowFlight;
    private boolean flying;
    private GameMode gameMode;
    private float exp;
    private int level;
    private Scoreboard scoreboard;
    private Player killer;

    public Player(StandInServer server, String name, Location location) {
        this.server = server;
        this.name = name;
        this.location = location;
        // Offline mode: the UUID comes from the name alone.
        this.uuid = offlineUuid(name);
    }

    public static UUID offlineUuid(String name) {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public UUID getUniqueId() {
        return uuid;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        server.print("[" + name + "] " + message);
    }

    public void sendTitle(String title, String subtitle) {
        server.print("[" + name + " title] " + title + (subtitle.isEmpty() ? "" : " / " + subtitle));
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only the permissions given through setPermissions count here. Bukkit also grants
        // operators every permission, and grants any permission whose default is true.
        return permissions.contains(permission);
    }

    public void setPermissions(Set<String> permissions) {
        this.permissions = permissions;
    }

    public Location getLocation() {
        return location;
    }

    public boolean teleport(Location location) {
        this.location = location;
        return true;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        effects.put(effect.getType(), effect);
        return true;
    }

    public void removePotionEffect(PotionEffectType type) {
        effects.remove(type);
    }

    /** A copy, as on a real server: clearing it removes nothing. */
    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(effects.values());
    }

    public void setAllowFlight(boolean allowFlight) {
        this.allowFlight = allowFlight;
        if (!allowFlight) {
            flying = false;
        }
    }

    public void setFlying(boolean flying) {
        if (flying && !allowFlight) {
            throw new IllegalArgumentException("Cannot make player fly if getAllowFlight() is false");
        }
        this.flying = flying;
    }

    public double getMaxHealth() {
        return maxHealth;
    }

    /** Lowering the maximum lowers the health with it. */
    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        health = Math.min(health, maxHealth);
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        if (health < 0 || health > maxHealth) {
            throw new IllegalArgumentException("Health must be between 0 and " + maxHealth + ", not " + health);
        }
        // Zero only stores the number and no death follows, unlike Bukkit, where health 0 kills
        // the player.
        this.health = health;
    }

    public int getFoodLevel() {
        return foodLevel;
    }

    public void setFoodLevel(int foodLevel) {
        this.foodLevel = foodLevel;
    }

    public void setWalkSpeed(float walkSpeed) {
        // Any value is kept, while Bukkit throws IllegalArgumentException for a speed outside -1
        // to 1.
        this.walkSpeed = walkSpeed;
    }

    public void setGameMode(GameMode gameMode) {
        this.gameMode = gameMode;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScoreboard(Scoreboard scoreboard) {
        // Null is accepted here and shows as no sidebar, while Bukkit rejects a null scoreboard.
        this.scoreboard = scoreboard;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    /** Refused on a channel that the plug-in has not registered as outgoing. */
    public void sendPluginMessage(Plugin plugin, String channel, byte[] message) {
        if (!server.getMessenger().isOutgoingChannelRegistered(plugin, channel)) {
            // Bukkit throws ChannelNotRegisteredException here rather than
            // IllegalArgumentException.
            throw new IllegalArgumentException("Plugin tried to send on unregistered channel " + channel);
        }
        server.pluginMessage(this, channel, message);
    }

    /** What the console verb "show" prints. */
    public String describe() {
        return "location " + location + "\nhealth " + health + "/" + maxHealth + " food " + foodLevel
                + " walk speed " + walkSpeed + " flying " + flying + " allow flight " + allowFlight
                + " game mode " + gameMode + " exp " + exp + " level " + level
                + "\neffects " + effects.values() + "\n" + inventory
                + "\nsidebar " + (scoreboard == null ? "none" : scoreboard);
    }
}
