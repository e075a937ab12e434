package de.syletix.rtdg.util;

import de.syletix.rtdg.RTDGPlugin;

import java.io.File;
import java.io.IOException;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * FileManager Class to edit, get, delete etc a Yaml File
 * 
 * 
 */

public class FileManager {

	private String fileName;
	private File file;
	private File dir;
	private FileConfiguration config;

	/**
	 * Consturctor to create a new File
	 * 
	 * @param file - Filename (without the .yml)
	 */

	public FileManager(String file) {
		fileName = file;

		dir = new File(RTDGPlugin.getInstance().getDataFolder().getPath());

		if (!dir.exists()) {
			dir.mkdir();
		}
		this.file = new File(dir + "/" + fileName + ".yml");

		if (!this.file.exists()) {
			try {
				this.file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		config = YamlConfiguration.loadConfiguration(this.file);
	}

	/**
	 * Delete a config Path
	 * 
	 * @param path - the String value for the path to delete it
	 */

	public void deleteInFile(String path) {
		config.set(path, null);
		save();
	}

	/**
	 * Delete this File
	 */

	public void delete() {
		file.delete();
	}

	/**
	 * Check if the Path exists
	 * 
	 * @param val - the value to check exists
	 * @return boolean
	 */

	public boolean containsInFile(String val) {
		return config.contains(val);
	}

	/**
	 * Get a value in the File
	 * 
	 * @param path - the path to the value
	 * @return Object
	 */

	public Object get(String path) {
		return config.get(path);
	}

	/**
	 * Get a int in the File
	 * 
	 * @param path - the path to the value
	 * @return int
	 */

	public int getInt(String path) {
		return config.getInt(path);
	}

	/**
	 * Set a value to the File
	 * 
	 * @param path  - the path to the value
	 * @param value - set the value for this
	 */
	
	public void set(String path, Object value) {
		config.set(path, value);
		save();
	}

	/**
	 * Set a Location to a path
	 * 
	 * @param path      - the path to the location
	 * @param location  - the value for the path (Location)
	 * @param yawPitch - to save the Location with Yaw + Pitch or not
	 */
	
	public void setLocation(String path, Location location, boolean yawPitch) {
		config.set(path + ".World", location.getWorld().getName());
		config.set(path + ".X", location.getX());
		config.set(path + ".Y", location.getY());
		config.set(path + ".Z", location.getZ());

		if (yawPitch) {
			config.set(path + ".Yaw", location.getYaw());
			config.set(path + ".Pitch", location.getPitch());
		}
		
		save();
	}

	/**
	 * Save the changes in the File
	 */
	
	public void save() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Return -> FileConfiguration
	 * 
	 * @return FileConfiguration
	 */

	public FileConfiguration getConfig() {
		return config;
	}

	/**
	 * Return -> Direcotry
	 * 
	 * @return File
	 */

	public File getDir() {
		return dir;
	}
	
	/**
	 * Return -> File
	 * 
	 * @return File
	 */

	public File getFile() {
		return file;
	}

	/**
	 * Return -> Filename
	 * 
	 * @return The name of the File (without the .yml)
	 */

	public String getFileName() {
		return fileName;
	}

}
