/*
 * Binds one YAML file in the plugin's data folder to an in-memory YamlConfiguration. If the file
 * is missing, the bundled resource of the same name is copied out, and then the file is loaded.
 * Changes stay in memory until saveConfig writes them back.
 */
package me.calnonix.compassarrow.config;

import java.io.File;
import java.io.IOException;

import me.calnonix.compassarrow.CompassArrow;

import org.bukkit.ChatColor;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Manages creation of the custom resources via Bukkit's YamlConfiguration
 */
public class ConfigManager {
	private static CompassArrow plugin = CompassArrow.getPlugin();
	
	private File file;
	
	protected YamlConfiguration config = new YamlConfiguration();
	
	public ConfigManager(String filename) {
		file = new File(plugin.getDataFolder(), filename);
		mkdir();
		loadYamls();
		plugin.saveDefaultConfig();
	}
	
	private void mkdir() {
		String filename = file.getName();
		if (!file.exists()) {
			plugin.saveResource(filename, false);
			plugin.sendMessage(ChatColor.YELLOW + "The " + filename + " file has been successfully created.");
		}
		else {
			plugin.sendMessage("The " + filename + " file has been successfully loaded.");
		}
	}

	private void loadYamls () {
		try {
			config.load(file);
		} catch (IOException | InvalidConfigurationException e) {
			e.printStackTrace();
		}
	}
	
	public YamlConfiguration getConfig() {
		return config;
	}

	public void saveConfig() {
		try {
			config.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Recreates the file from the resource if it was deleted, then loads it again.
	 */
	public void reload() {
		mkdir();
		loadYamls();
	}
	
}
