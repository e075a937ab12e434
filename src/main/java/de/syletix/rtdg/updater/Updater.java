/*
 * Checks a remote JSON version document against the plugin's own version, and downloads a
 * replacement jar on a background thread. Both steps take their URLs and target path from the
 * Update built in the constructor. download does not consult checkUpdate, so it installs whatever
 * jar is served. On success, UpdateLog then prints the remote change log.
 */
package de.syletix.rtdg.updater;

import de.syletix.rtdg.RTDGPlugin;
import de.syletix.rtdg.util.Messages;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.bukkit.Bukkit;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * 
 * Updater class
 * 
 *
 */

public class Updater {

	private final Update update;
	private final JSONParser parser;
	private Thread t;
	private UpdateLog log;
	
	/**
	 * Constructor from a the Updater class
	 */
	
	public Updater() {
		update = new Update("http://plugin-updates.example/updater/versions/update.js", "http://plugin-updates.example/updater/jars/RollTheDice.jar");
		parser = new JSONParser();
		log = new UpdateLog(update);
	}
	
	/**
	 * Download-Update method.
	 * This methode download the update url data
	 */
	
	public void download() {
		t = new Thread(new Runnable() {
			
			@Override
			public void run() {
				// The jar is written beside the installed one and replaces it only once it is complete.
				File part = new File(update.getToDownloadPath() + ".part");
				// The .part file sits in the same directory as the target, so the move below never
				// crosses directories.
				try (DataInputStream dis = new DataInputStream(new URL(update.getJarUrl()).openStream());
						FileOutputStream fos = new FileOutputStream(part)) {
					int n = 0;
					byte[] buf = new byte[4092];
					Bukkit.getConsoleSender().sendMessage(Messages.getMessage("UpdateStart"));
					
					while ((n = dis.read(buf)) != -1) {
						fos.write(buf, 0, n);
						fos.flush();
					}
					
					// The stream is closed before the move so every written byte is in the file
					// when it is renamed; REPLACE_EXISTING lets it overwrite the jar already in
					// place.
					fos.close();
					Files.move(part.toPath(), new File(update.getToDownloadPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
					Bukkit.getConsoleSender().sendMessage(Messages.getMessage("UpdateFinish"));
					log.printLog();
					stop();
				} catch(Exception e) {
					// Any exception, including one from the move, deletes the .part file and
					// prints the exception text.
					part.delete();
					Bukkit.getConsoleSender().sendMessage("§7[§eRollTheDiceGame§7] §4Update failed: " + e);
				}
			}
		});
		t.start();
	}
	
	/**
	 * Stop the Updater
	 */
	
	private void stop() {
		t.stop();
	}
	
	/**
	 * Check if the was a Update
	 * @return boolecan 
	 */
	
	public boolean checkUpdate() {
			try {
				URL url = new URL(update.getVersionUrl());
				HttpURLConnection connection = (HttpURLConnection) url.openConnection();
				JSONObject response = (JSONObject) parser.parse(new InputStreamReader(connection.getInputStream()));
				connection.disconnect();
				String version = (String) response.get("version");
				
				// Any difference counts as an update, not only a higher version, so a local 1.2
				// against a remote 1.1 also returns true. Matching ignores case, and a response
				// without "version" passes null, which never matches.
				if(!(RTDGPlugin.getInstance().getDescription().getVersion().equalsIgnoreCase(version))) {
					Bukkit.getConsoleSender().sendMessage(Messages.getMessage("UpdateAviable"));
					Bukkit.getConsoleSender().sendMessage(Messages.getMessage("UpdateStartCommand"));
					return true;
				}
			} catch(Exception e) {
				Bukkit.getConsoleSender().sendMessage("§7[§eRollTheDiceGame§7] §4Update check failed: " + e);
				return false;
			}
		
		Bukkit.getConsoleSender().sendMessage(Messages.getMessage("NotUpdate"));
		return false;
	}
	
}
