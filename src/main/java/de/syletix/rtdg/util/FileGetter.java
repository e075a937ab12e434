package de.syletix.rtdg.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;

/**
 * 
 * Getter from Location, List<Locations> etc from the FileConfiguration
 *
 */

public class FileGetter {
	
	private FileManager fm;
	
	public FileGetter(FileManager fm) {
		this.fm = fm;
	}
	
	/**
	 * Get a Location from the given path
	 * @param path = Path to the Location
	 * @param yawPitch = Boolecan to get the Location with or without Yaw + Pitch
	 * @return Location
	 * @throws LocationNotFoundException (If no World is set at the path)
	 */
	
	public Location getLocation(String path, boolean yawPitch) {
		if(fm.get(path + ".World") == null) {
			throw new LocationNotFoundException();
		}
		
		String world = (String) fm.get(path + ".World");
		double x = ((Number) fm.get(path + ".X")).doubleValue();
		double y = ((Number) fm.get(path + ".Y")).doubleValue();
		double z = ((Number) fm.get(path + ".Z")).doubleValue();
		
		if(yawPitch) {
			double yaw = ((Number) fm.get(path + ".Yaw")).doubleValue();
			double pitch = ((Number) fm.get(path + ".Pitch")).doubleValue();
			return new Location(Bukkit.getWorld(world), x, y, z, (float) yaw, (float) pitch);
		}
		
		return new Location(Bukkit.getWorld(world), x, y, z);
	}
	
	
	/**
	 * Get all SpawnLocations from the file
	 * @return List of all Locations from the file
	 */
	
	public List<Location> getSpawnLocations() {
		List<Location> locs = new ArrayList<Location>();
		
		@SuppressWarnings("unchecked")
		List<Integer> ids = (List<Integer>) fm.get("SpawnID");
		
		for (Integer id : ids) {
			locs.add(getLocation("Spawn." + id, true));
		}
		
		return locs;
	}
	
}
