/*
 * Gives static read access to the config file and to saved locations in the locations file, both
 * fetched from the plugin's ConfigManager instances. The plugin must exist before this class is
 * first loaded, since its static fields look it up once.
 */
package me.calnonix.compassarrow.config;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import me.calnonix.compassarrow.CompassArrow;

import org.bukkit.Location;

public class Config {

	private static CompassArrow plugin = CompassArrow.getPlugin();
	private static ConfigManager config = plugin.getConfig("config");
	
	public static String getLocale() {
		return config.getConfig().getString("locale");
	}
	
	public static boolean checkForUpdates() {
		return config.getConfig().getBoolean("check_for_updates");
	}
	
	public static boolean ignoreCase() {
		return config.getConfig().getBoolean("ignore_case");
	}
	
	public static boolean giveCompass() {
		return config.getConfig().getBoolean("give_compass");
	}
	
	/**
	 * Reads default_location.active and default_location.name; a missing flag reads as false, so
	 * the world spawn is used.
	 */
	public static class defaultLocation {
		private static String section = "default_location.";
		
		public static boolean isActive() {
			return config.getConfig().getBoolean(section + "active");
		}
		
		public static String getName() {
			return config.getConfig().getString(section + "name");
		}
	}
	
	public static CustomLocation getLocation(String name) {
		return new CustomLocation(name);
	}
	
	public static List<CustomLocation> getLocations() {
		List<CustomLocation> result = new LinkedList<CustomLocation>();
		// Only top-level keys count, sorted in case-sensitive natural order, so 'Zoo' comes before
		// 'apple'.
		Set<String> locations = new TreeSet<String>(plugin.getConfig("locations").getConfig().getKeys(false));
		for (String name : locations) {
			result.add(getLocation(name));
		}	
		return result;
	}
	
	public static List<String> getLocationNames() {
		return new ArrayList<String>(
				new TreeSet<String>(plugin.getConfig("locations").getConfig().getKeys(false)));
	}
	
	/**
	 * Returns true only when no location of that name existed yet; an existing one is overwritten.
	 */
	public static boolean addLocation(String name, Location location) {
		return new CustomLocation(name).addLocation(location);
	}
	
}
