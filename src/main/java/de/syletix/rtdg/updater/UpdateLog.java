/*
 * Prints the "log" text of the JSON at the version URL to the console, one message per piece. A
 * network error or a missing "log" or "splitter" key throws before anything is printed, and the
 * catch then ends the method silently.
 */
package de.syletix.rtdg.updater;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.bukkit.Bukkit;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * 
 * Update log class for print the log.
 *
 */

public class UpdateLog {
	
	private Update update;
	private JSONParser parser = new JSONParser();
	
	public UpdateLog(Update update) {
		this.update = update;
	}
	
	public void printLog() {
		try {
			URL url = new URL(update.getVersionUrl());
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			JSONObject response = (JSONObject) parser.parse(new InputStreamReader(connection.getInputStream()));
			connection.disconnect();
			String log = (String) response.get("log");
			// String.split treats the splitter as a regular expression, not as literal text.
			String[] logArray = log.split((String) response.get("splitter")); 
			Bukkit.getConsoleSender().sendMessage("§7[§eRollTheDiceGame§7] §2" + "Update Log:");
			
			for (String l : logArray) {
				Bukkit.getConsoleSender().sendMessage("§7[§eRollTheDiceGame§7] §2" + l);
			}
		} catch (Exception e) {
			
		}
	}
	
}
