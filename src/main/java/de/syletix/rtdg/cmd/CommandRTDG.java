/*
 * Handles /rtdg. From the console it only accepts update_start; for players it dispatches on the
 * argument count and then on the first argument, checking permissions for each subcommand.
 * Subcommands change shared game state through Game's static members, store lobby and spawn
 * locations in the game_locations file, read player records through PlayerStats, and send a
 * leaving player to a lobby server chosen from the config. Every path returns true, so Bukkit
 * never prints a usage message.
 */
package de.syletix.rtdg.cmd;

import de.syletix.rtdg.RTDGPlugin;
import de.syletix.rtdg.game.Game;
import de.syletix.rtdg.stats.PlayerGameStats;
import de.syletix.rtdg.stats.PlayerStats;
import de.syletix.rtdg.util.FileManager;
import de.syletix.rtdg.util.Messages;
import de.syletix.rtdg.util.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandRTDG implements CommandExecutor {

    /**
     * Shared generator, used here to pick a random lobby server for the leave subcommand.
     */
    public static final Random RANDOM = new Random();

    /**
     * Backed by the game_locations file; holds the Lobby location, the SpawnID list and one
     * Spawn.<id> location per spawn.
     */
    private FileManager fm;

    public CommandRTDG() {
        fm = new FileManager("game_locations");
    }

    @Override
    public boolean onCommand(CommandSender cs, Command c, String s, String[] args) {

        if (!(cs instanceof Player)) {// Check if Sender is not a Player

            // Any other console input is ignored without a reply.
            if (args.length == 1 && args[0].equalsIgnoreCase("update_start")) {

                RTDGPlugin.getInstance().getUpdater().download();

            }

        } else { // Sender is a Player

            Player player = (Player) cs;

            if (args.length == 0) {

                // Runs for every player who types a bare /rtdg, before the permission check.
                Game.cleanUp();

                if (player.hasPermission("rtdg.admin")) {

                    player.sendMessage(RTDGPlugin.PREFIX+"Commands:");

                    player.sendMessage(RTDGPlugin.PREFIX+"/rtdg setlobby - Set the Lobby.");
                    player.sendMessage(RTDGPlugin.PREFIX+"/rtdg setspawn - Set the Spawn.");
                    player.sendMessage(RTDGPlugin.PREFIX+"/rtdg leave - Leave the Game.");
                    player.sendMessage(RTDGPlugin.PREFIX+"/rtdg start - Start the Game instant. [Need 'rtdg.start' or 'rtdg.admin' Permission]");
                    player.sendMessage(RTDGPlugin.PREFIX+"/rtdg update_start - Start the Update [Need 'rtdg.admin' Permission]");
                    player.sendMessage(RTDGPlugin.PREFIX+"/rtdg stats - Show the Stats");
                    player.sendMessage(RTDGPlugin.PREFIX+"/rtdg stats <Name> - Show the Stats from another Player");

                } else {

                    player.sendMessage(RTDGPlugin.NO_PERM);

                }

            } else if (args.length == 1) {

                if (args[0].equalsIgnoreCase("finish")) {

                    if (player.hasPermission("rtdg.admin")) {

                        // setFinish is only called when the state would actually change; finish
                        // and unfinish work the same way in opposite directions.
                        if (!Game.finish) {

                            Game.setFinish(true);

                        }

                    } else {

                        player.sendMessage(RTDGPlugin.NO_PERM);

                    }

                }

                if (args[0].equalsIgnoreCase("unfinish")) {

                    if (player.hasPermission("rtdg.admin")) {

                        if (Game.finish) {

                            Game.setFinish(false);

                        }

                    } else {

                        player.sendMessage(RTDGPlugin.NO_PERM);

                    }

                }

                if (args[0].equalsIgnoreCase("stats")) {

                    if (player.hasPermission("rtdg.stats") || player.hasPermission("rtdg.admin")) {

                        PlayerStats ps = new PlayerStats(player.getUniqueId().toString());

                        player.sendMessage(RTDGPlugin.PREFIX+"Stats: <"+player.getName()+">");
                        player.sendMessage("");

                        player.sendMessage(RTDGPlugin.PREFIX+"Kills: "+ps.getKills());
                        player.sendMessage(RTDGPlugin.PREFIX+"Deaths: "+ps.getDeaths());

                        player.sendMessage(RTDGPlugin.PREFIX+"Winns: "+ps.getWinns());
                        player.sendMessage(RTDGPlugin.PREFIX+"Loos: "+ps.getLoos());

                        // The KD value is turned into text and then patched for display: NaN
                        // becomes 0, and Infinity becomes the kill count, so 5 kills and 0 deaths
                        // show as 5.0.
                        String kds = String.valueOf(ps.getKd());

                        if(kds.contains("NaN")) {

                            kds = kds.replace("NaN", "0");

                        }

                        if(kds.contains("Infinity")) {

                            kds = kds.replaceAll("Infinity", ps.getKills()+".0");

                        }

                        // Keeps the first three characters, so 1.6666666666666667 is shown as 1.6.
                        if(kds.length() > 3) {

                            kds = kds.substring(0, 3);

                        }

                        player.sendMessage(RTDGPlugin.PREFIX+"KD: "+kds);

                        player.sendMessage("");
                        player.sendMessage(RTDGPlugin.PREFIX+"Stats: <"+player.getName()+">");

                    } else {

                        player.sendMessage(RTDGPlugin.NO_PERM);

                    }

                }

                if (args[0].equalsIgnoreCase("start")) {

                    if (player.hasPermission("rtdg.start") || player.hasPermission("rtdg.admin")) {

                        // Start the Game as soon as possible
                        Game.getLobbyCountdown().stop();

                        // Every online player is teleported, not only the one who typed the
                        // command.
                        for (Player players : Bukkit.getOnlinePlayers()) {

                            // Send player to arena
                            Game.getGameTeleporter().teleportIntoArena(players);

                        }

                    }

                }

                if (args[0].equalsIgnoreCase("update_start")) {

                    if (player.hasPermission("rtdg.admin")) {

                        RTDGPlugin.getInstance().getUpdater().download();

                        // Sent right after download() returns.
                        player.sendMessage(Messages.getMessage("UpdateFinish"));

                    }

                }

                // From here on the branches form an else-if chain, so only one of setlobby or
                // leave can run; the checks above are independent ifs.
                if (args[0].equalsIgnoreCase("setlobby")) {

                    if (player.hasPermission("rtdg.setlobby") || player.hasPermission("rtdg.admin")) {

                        Location lobby = player.getLocation();

                        // The location is stored under the key Lobby, replacing any earlier lobby.
                        fm.setLocation("Lobby", lobby, true);

                        player.sendMessage(Messages.getMessage("SetLobbyMessage"));

                    } else {

                        player.sendMessage(RTDGPlugin.NO_PERM);

                    }

                } else if (args[0].equalsIgnoreCase("leave")) {

                    if (player.hasPermission("rtdg.leave") || player.hasPermission("rtdg.admin") || player.hasPermission("rtdg.player.*")) {

                        List<String> servers = RTDGPlugin.getInstance().getConfig().getStringList("LobbyServers");

                        String serverData = "";

                        // With one configured server it is used directly; otherwise an index from
                        // 0 to size minus one is chosen at random, so with three servers each one
                        // is picked with equal chance.
                        if(servers.size() == 1) {

                            serverData = servers.get(0);

                        } else {

                            serverData = servers.get(RANDOM.nextInt(servers.size()));

                        }

                        // Removes this player's per-game kill and death entries, which are keyed
                        // by player name, before the player leaves.
                        PlayerGameStats.FM.deleteInFile(player.getName()+".Kills");

                        PlayerGameStats.FM.deleteInFile(player.getName()+".Deaths");

                        for(Player o : Bukkit.getOnlinePlayers()) {

                            o.sendMessage(Messages.getMessage("QuitMessage").replace("%Player%", player.getName()));

                        }

                        Utility.sendPlayerToServer(player, serverData);

                        // Returns early once the player has been handed to the other server, so
                        // nothing after this runs for the leave subcommand.
                        return true;

                    } else {

                        player.sendMessage(RTDGPlugin.NO_PERM);

                    }

                }

            } else if (args.length == 2) {

                if (args[0].equalsIgnoreCase("setspawn")) {

                    if (player.hasPermission("rtdg.setspawn") || player.hasPermission("rtdg.admin")) {

                        // Get the spawn ID
                        int id = Integer.parseInt(args[1]);

                        // Get a list of all spawn ID's; the first id starts the list
                        List<Integer> ids = (List<Integer>) fm.get("SpawnID");

                        // No SpawnID key is stored before the first spawn is set.
                        if (ids == null) {

                            ids = new ArrayList<>();

                        }

                        // Check if the list doesn't contain the id yet
                        if (!ids.contains(id)) {

                            // Add the id of the new spawn
                            ids.add(id);

                        }

                        // Override the SpawnID List
                        fm.set("SpawnID", ids);

                        // Get the specific Location
                        Location spawn = player.getLocation();

                        // Set the Location to the File
                        fm.setLocation("Spawn." + id, spawn, true);

                        // Sending message
                        player.sendMessage(Messages.getMessage("SetSpawnMessage"));

                    } else {

                        player.sendMessage(RTDGPlugin.NO_PERM);

                    }

                } else if (args[0].equalsIgnoreCase("stats")) {

                    if (player.hasPermission("rtdg.stats") || player.hasPermission("rtdg.admin")) {

                        String playerName = args[1];
                        // The player is looked up by name, so this also works for players who are
                        // offline; the UUID is what the stats are keyed by.
                        OfflinePlayer op = Bukkit.getOfflinePlayer(playerName);

                        // Only users that already have a record are shown; anyone else gets the
                        // NotInMySQL message with their name filled in.
                        if(PlayerStats.existUser(op.getUniqueId().toString())) {

                            PlayerStats ps = new PlayerStats(op.getUniqueId().toString());

                            player.sendMessage(RTDGPlugin.PREFIX+"Stats: <"+op.getName()+">");
                            player.sendMessage("");

                            player.sendMessage(RTDGPlugin.PREFIX+"Kills: "+ps.getKills());
                            player.sendMessage(RTDGPlugin.PREFIX+"Deaths: "+ps.getDeaths());

                            player.sendMessage(RTDGPlugin.PREFIX+"Winns: "+ps.getWinns());
                            player.sendMessage(RTDGPlugin.PREFIX+"Loos: "+ps.getLoos());

                            // The same NaN, Infinity and three-character formatting as for the
                            // player's own stats.
                            String kds = String.valueOf(ps.getKd());

                            if(kds.contains("NaN")) {

                                kds = kds.replace("NaN", "0");

                            }

                            if(kds.contains("Infinity")) {

                                kds = kds.replaceAll("Infinity", ps.getKills()+".0");

                            }

                            if(kds.length() > 3) {

                                kds = kds.substring(0, 3);

                            }

                            player.sendMessage(RTDGPlugin.PREFIX+"KD: "+kds);

                            player.sendMessage("");
                            player.sendMessage(RTDGPlugin.PREFIX+"Stats: <"+op.getName()+">");

                        } else {

                            player.sendMessage(Messages.getMessage("NotInMySQL").replace("%Player%", playerName));

                        }

                    } else {

                        player.sendMessage(RTDGPlugin.NO_PERM);

                    }

                }

            }

        }

        return true;

    }

}
