/*
 * Gives the player a strong jump effect and cancels their fall damage while they are in the
 * jumpers list. The timer removes both after the shared delay. The listener is registered once, in
 * the constructor, when DiceType creates the shared instance.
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
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class JumpFunction extends AbstractDiceFunction implements Listener {

    private Player player;
    private List<Player> jumpers;

    public JumpFunction() {
        super(DiceType.JUMP);
        jumpers = new ArrayList<>();
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }

    @Override
    public void function() {
        // Amplifier 10 lasting delay ticks, the same span after which finish removes it.
        player.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, (int) delay, 10));
        jumpers.add(player);
        player.sendTitle(DiceType.JUMP.getName(), "");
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
        player.removePotionEffect(PotionEffectType.JUMP);
        // List.remove takes out one occurrence, so a player added by two overlapping rolls keeps
        // fall protection until the second finish.
        jumpers.remove(player);
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    @EventHandler
    public void on(EntityDamageEvent event) {
        if (event.getEntity() instanceof Player) {
            Player player = (Player) event.getEntity();
            // Only FALL damage is cancelled; other damage to a jumper still applies.
            if (event.getCause() == EntityDamageEvent.DamageCause.FALL && jumpers.contains(player)) {
                event.setCancelled(true);
            }
        }
    }

}
