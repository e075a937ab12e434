/*
 * Makes players immune to all damage while they are in the gods list. function adds the current
 * player and the timer removes them after the shared delay. The listener cancels every damage
 * event whose entity is a listed player.
 */
package de.syletix.rtdg.dice.functions;

import de.syletix.rtdg.dice.AbstractDiceFunction;
import de.syletix.rtdg.dice.DiceType;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class GodFunction extends AbstractDiceFunction implements Listener {

    private Player player;
    private List<Player> gods;

    public GodFunction() {
        super(DiceType.GOD);
        // Registration happens in the constructor, so it runs once, when DiceType builds the
        // shared instance.
        Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
        gods = new ArrayList<>();
    }

    @Override
    public void function() {
        gods.add(player);
        player.sendTitle(DiceType.GOD.getName(), "");
        Player target = player;
        new BukkitRunnable() {
            public void run() {
                setPlayer(target);
                finish();
            }
        }.runTaskLater(plugin, delay);
    }

    @Override
    public void finish() {
        // List.remove drops only the first match, so a player who rolled GOD twice stays protected
        // until the second timer ends.
        gods.remove(player);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    @EventHandler
    public void on(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            if (gods.contains(player)) {
                event.setCancelled(true);
            }
        }
    }

}
