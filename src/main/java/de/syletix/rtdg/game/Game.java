/*
 * Holds the static state of a round: lobby and game flags, player limits from the config, and
 * single instances of the lobby countdown, arena teleporter and game countdown that other classes
 * reach through the getters. setDefaultInventory is the kit the dice effects return players to,
 * and cleanUp ends a round by sending everyone to a lobby server and disabling and re-enabling the
 * plugin. Because every field is static, these values are shared by all callers.
 */
package de.syletix.rtdg.game;

import de.syletix.rtdg.RTDGPlugin;
import de.syletix.rtdg.game.countdown.Countdown;
import de.syletix.rtdg.game.countdown.GameCountdown;
import de.syletix.rtdg.game.countdown.LobbyCountdown;
import de.syletix.rtdg.util.ItemBuilder;
import de.syletix.rtdg.util.Utility;

import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Game
{
    private static boolean lobbyState = false;
    private static boolean gameState = false;

    /*
    Game state flags
    start: game started, gameEnd: game time is over
     */
    public static boolean start = false;
    public static boolean finish = false;
    public static boolean gameEnd = false;

    /**
     * Read once when the class initializes, so the plugin instance and its config must exist by
     * then; later config edits are not seen, and a missing key gives getInt's default of 0.
     */
    private static final int MIN_PLAYER = RTDGPlugin.getInstance().getConfig().getInt("Game.MinPlayer");
    private static final int MAX_PLAYER = RTDGPlugin.getInstance().getConfig().getInt("Game.MaxPlayer");
    /**
     * Built during class initialization as well; exactly one of each exists, and callers share
     * them through the getters.
     */
    private static final Countdown LOBBY_COUNTDOWN = new LobbyCountdown();
    private static final GameTeleporter GAME_TELEPORTER = new GameTeleporter();
    private static final GameCountdown GAME_COUNTDOWN = new GameCountdown();

    public static GameCountdown getGameCountdown()
    {
        return GAME_COUNTDOWN;
    }

    public static Countdown getLobbyCountdown()
    {
        return LOBBY_COUNTDOWN;
    }

    public static GameTeleporter getGameTeleporter()
    {
        return GAME_TELEPORTER;
    }

    public static void setGameEnd(boolean gameEnd)
    {
        Game.gameEnd = gameEnd;
    }

    public static void setFinish(boolean finish)
    {
        Game.finish = finish;
    }

    public static int getMaxPlayer()
    {
        return MAX_PLAYER;
    }

    public static int getMinPlayer()
    {
        return MIN_PLAYER;
    }

    public static boolean isGameState()
    {
        return gameState;
    }

    public static boolean isLobbyState()
    {
        return lobbyState;
    }

    public static void setGameState(boolean gameState)
    {
        Game.gameState = gameState;
    }

    public static void setLobbyState(boolean lobbyState)
    {
        Game.lobbyState = lobbyState;
    }

    public static void setDefaultInventory(Player player)
    {
        // Clearing first drops whatever a dice effect handed out, armor slots included.
        player.getInventory().clear();

        ItemStack item = new ItemBuilder(Material.IRON_SWORD, "§eDefualt-Sword")
                .addEnchantment(Enchantment.DURABILITY, 10).build();

        ItemStack helm = new ItemBuilder(Material.IRON_HELMET, "§eDefault-Helmet").build();
        ItemStack chestplate = new ItemBuilder(Material.IRON_CHESTPLATE, "§eDefault-Chestplate").build();
        ItemStack leggings = new ItemBuilder(Material.IRON_LEGGINGS, "§eDefault-Leggings").build();
        ItemStack boots = new ItemBuilder(Material.IRON_BOOTS, "§eDefault-Boots").build();

        player.getInventory().setHelmet(helm);
        player.getInventory().setChestplate(chestplate);
        player.getInventory().setLeggings(leggings);
        player.getInventory().setBoots(boots);

        // Slot 0 is the first hotbar slot, the same slot the sword and bow effects fill.
        player.getInventory().setItem(0, item);
    }

    public static void cleanUp()
    {
        List<String> lobbys = RTDGPlugin.getInstance().getConfig()
                .getStringList("LobbyServers");
        Random random = new Random();

        // A server is drawn for each player, so players can land on different lobbies; an empty
        // LobbyServers list makes nextInt(0) throw before anyone moves.
        for(Player players : Bukkit.getOnlinePlayers())
            Utility.sendPlayerToServer(players, lobbys.get(random.nextInt(lobbys.size())));

        // Disabling and then enabling the plugin restarts it once every player has been sent away.
        Bukkit.getPluginManager().disablePlugin(RTDGPlugin.getInstance());
        Bukkit.getPluginManager().enablePlugin(RTDGPlugin.getInstance());
    }
}
