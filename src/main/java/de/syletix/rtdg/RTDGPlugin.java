/*
 * Starts the plugin: writes default settings into the config, creates the updater, opens a MySQL
 * connection only when a real host is configured, registers the rtdg command and four event
 * listeners, and then checks for an update, downloading it when AutoUpdate is true. Static
 * accessors give other classes the running instance and the MySQL handle. On shutdown the
 * ingame_stats file is deleted.
 */
package de.syletix.rtdg;

import de.syletix.rtdg.cmd.CommandRTDG;
import de.syletix.rtdg.listener.GameListener;
import de.syletix.rtdg.listener.JoinListener;
import de.syletix.rtdg.listener.LobbyListener;
import de.syletix.rtdg.listener.QuitListener;
import de.syletix.rtdg.sql.MySQL;
import de.syletix.rtdg.sql.MySQLConnector;
import de.syletix.rtdg.updater.Updater;
import de.syletix.rtdg.util.FileManager;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class RTDGPlugin extends JavaPlugin {
	
    public static final String PREFIX = "§7>-<§5RTDG§7>-< §e";
    public static final String NO_PERM = PREFIX + "You dont have Permissions!";
    
    private static RTDGPlugin instance;
    private static MySQL mysql;
    
    public static boolean update;
    
    private Updater updater;

    @Override
    public void onEnable() {
    	// Registers the outgoing BungeeCord channel so that players can later be sent to other
    	// servers through that channel.
    	Bukkit.getMessenger().registerOutgoingPluginChannel(this, "BungeeCord");
    	ConsoleCommandSender ccs = Bukkit.getConsoleSender();
    	// Reset on every enable so that a value left over from an earlier run is not reused before
    	// checkUpdate sets it again.
    	update = false;
    	
    	// Defaults must be in place before the MySQL host is read below, otherwise getString could
    	// return null on a fresh config.
    	initConfig();
    	
    	// Set before the command executor is registered, because CommandRTDG reaches the updater
    	// and config through getInstance().
    	instance = this;
    	
    	updater = new Updater();
    	
    	// "host" is the placeholder default, compared case-insensitively; while it is unchanged,
    	// no connection is made and getMysql() keeps returning null.
    	if(!getConfig().getString("MySQL.Host").equalsIgnoreCase("host")) {
    		mysql = MySQLConnector.connectMySQL(this);
    	} else {
    		ccs.sendMessage("§7[§eRollTheDiceGame§7] §2MySQL host is not set! MySQL deactivated");
    	}
    	
        getCommand("rtdg").setExecutor(new CommandRTDG());
        
        listener();
    	
    	ccs.sendMessage("§7[§eRollTheDiceGame§7] §2is started!");
    	ccs.sendMessage("§7[§eRollTheDiceGame§7] §2Developer: ExampleDev");
    	ccs.sendMessage("§7[§eRollTheDiceGame§7] §2Verison: "+this.getDescription().getVersion());
    	
    	// Stores the result in the public static flag, so other classes can ask whether an update
    	// is pending.
    	update = updater.checkUpdate();
    	
    	if(update && getConfig().getBoolean("AutoUpdate")) {
    		updater.download();
    	}
    }
    

    @Override
    public void onDisable() {
    	// Per-game stats live only for one server run, so their file is removed when the plugin
    	// shuts down.
    	FileManager fm = new FileManager("ingame_stats");
    	fm.delete();
    }
    
    public void listener() {
    	register(new JoinListener());
    	register(new GameListener());
    	register(new LobbyListener());
    	register(new QuitListener());
    }
    
    //always pass "this"
    private void register(Listener listener) {
    	getServer().getPluginManager().registerEvents(listener, this);
    }
    
    public void initConfig() {
    	// With copyDefaults on, every addDefault below fills in only keys that are missing, and
    	// saveConfig writes them to disk without overwriting values that are already set.
    	getConfig().options().copyDefaults(true);
    	getConfig().addDefault("MySQL.Host", "host");
    	getConfig().addDefault("MySQL.Password", "password");
    	getConfig().addDefault("MySQL.Database", "database");
    	getConfig().addDefault("MySQL.Username", "username");
    	getConfig().addDefault("MySQL.Port", 3306);
    	getConfig().addDefault("Game.GameLength", 7);
    	getConfig().addDefault("Game.MinPlayer", 2);
    	getConfig().addDefault("Game.MaxPlayer", 24);
    	getConfig().addDefault("AutoUpdate", false);
    	getConfig().addDefault("Langurage", "en");
    	getConfig().addDefault("LobbyServers", Arrays.asList("lobby01"));
    	
    	saveConfig();
    }
    
    public Updater getUpdater() {
    	return updater;
    }
    
    /**
     * Null when the MySQL host was left at its placeholder value.
     */
    public static MySQL getMysql() {
    	return mysql;
    }
    
    public static RTDGPlugin getInstance() {
    	return instance;
    }
    
    
}
