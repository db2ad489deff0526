/*
 * Wraps one named section of the locations file, holding coordinates, yaw, pitch, world name,
 * owner and description as keys. The constructor resolves the name and looks the section up once.
 * Getters read from that section and require isNull() to be false first, while addLocation creates
 * the section when absent. Setters only change the in-memory YAML.
 */
package me.calnonix.compassarrow.config;

import me.calnonix.compassarrow.CompassArrow;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.entity.Player;

public class CustomLocation {


	private static CompassArrow plugin = CompassArrow.getPlugin();
	
	private String name;
	private ConfigurationSection location = null;
	
	public CustomLocation(String name) {
		// With ignore_case on, the first stored key equal ignoring case replaces the given name,
		// so 'HOME' finds 'home'; with no match the name stays as given.
		if(Config.ignoreCase()) {
			for (String key : plugin.getConfig("locations").getConfig().getKeys(false)) {
				if(key.equalsIgnoreCase(name)) {
					name = key;
					break;
				}
			}
		}
		this.name = name;
		this.location = plugin.getConfig("locations").getConfig()
				.getConfigurationSection(name);
	}
	
	public boolean isNull() {
		return location == null;
	}

	public void remove() {
		plugin.getConfig("locations").getConfig().set(name, null);
	}
	
	public String getName () {
		return name;
	}
	
	public String getOwner() {
		return location.getString("owner");
	}
	
	public Location getLocation () {
		return new Location(getWorld(), getX(), getY(), getZ(), getYaw(), getPitch());
	}
	
	public double getX () {
		return location.getDouble("x");
	}
	
	public double getY () {
		return location.getDouble("y");
	}
	
	public double getZ () {
		return location.getDouble("z");
	}
	
	/**
	 * Yaw and pitch are stored as floats but read back through getDouble and narrowed.
	 */
	public float getYaw () {
		return ((float) location.getDouble("yaw"));
	}
	
	public float getPitch () {
		return ((float) location.getDouble("pitch"));
	}
	
	/**
	 * Server.getWorld gives null when no world of that name is loaded, and getLocation then builds
	 * a Location with no world.
	 */
	public World getWorld () {
		return plugin.getServer().getWorld(location.getString("world"));
	}
	
	/**
	 * The stored name, also while no world of that name is loaded.
	 */
	public String getWorldName () {
		return location.getString("world");
	}
	
	public String getDescription () {
		return location.getString("description");
	}
	
	/**
	 * Returns true when the section was created here, false when an existing one was overwritten.
	 */
	public boolean addLocation (Location loc) {
		boolean newLoc = false;
		if(isNull()) {
			this.location = plugin.getConfig("locations").getConfig()
					.createSection(name);
			newLoc = true;
		}
		setLocation(loc);
		return newLoc;
	}
	
	public void setDescription(String value) {
		location.set("description", value);
	}
	
	public void setOwner(String value) {
		location.set("owner", value);
	}
	
	public void setOwner(Player player) {
		setOwner(player.getName());
	}
	
	public void setLocation (Location loc) {
		this.setX (loc.getX());
		this.setY (loc.getY());
		this.setZ (loc.getZ());
		this.setYaw (loc.getYaw());
		this.setPitch (loc.getPitch());
		this.setWorld (loc.getWorld());
	}
	
	public void setX (double value) {
		location.set("x", value);
	}
	
	public void setY (double value) {
		location.set("y", value);
	}
	
	public void setZ (double value) {
		location.set("z", value);
	}
	
	public void setYaw (float value) {
		location.set("yaw", value);
	}
	
	public void setPitch (float value) {
		location.set("pitch", value);
	}
	
	public void setWorld (String worldname) {
		location.set("world", worldname);
	}
	
	public void setWorld (World world) {
		setWorld(world.getName());
	}
	
}
