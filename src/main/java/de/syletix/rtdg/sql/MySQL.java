package de.syletix.rtdg.sql;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.bukkit.Bukkit;

/**
 * 
 * MySQL connection of the plugin; connect, createTable and update print SQL errors on the console
 *
 */

public class MySQL {
	
	private String host;
	private String username;
	private String database;
	private String password;
	private int port;
	private Connection connection;
	
	public MySQL(String host, String username, String database, String password, int port) {
		this.host = host;
		this.username = username;
		this.database = database;
		this.password = password;
		this.port = port;
	}
	
	public void connect() {
		try {
			connection = DriverManager.getConnection("jdbc:mysql://" + host + ":" + port + "/" + database, username, password);
		} catch (SQLException e) {
			printError(e);
		}
	}
	
	/**
	 * Create the table with the column definitions if it doesn't exist yet
	 * @param name - the table name
	 * @param columns - the column definitions, e.g. "Kills INT"
	 */
	
	public void createTable(String name, String[] columns) {
		update("CREATE TABLE IF NOT EXISTS " + name + " (" + String.join(", ", columns) + ")");
	}
	
	public void update(String sql) {
		try (Statement statement = connection.createStatement()) {
			statement.executeUpdate(sql);
		} catch (SQLException e) {
			printError(e);
		}
	}
	
	/**
	 * Closing the result set also closes its statement
	 */
	
	public ResultSet getResultSet(String sql) throws SQLException {
		Statement statement = connection.createStatement();
		statement.closeOnCompletion();
		return statement.executeQuery(sql);
	}
	
	private void printError(SQLException e) {
		Bukkit.getConsoleSender().sendMessage("§7[§eRollTheDiceGame§7] §4MySQL error: " + e.getMessage());
	}
	
}
