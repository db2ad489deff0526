/*
 * Bootstraps the plugin. onEnable stores the instance in a static field and registers the two YAML
 * config managers. It then sets up localization from the configured locale, reports the update
 * check on the console, and registers the connect listener and the three commands. Other classes
 * copy the static instance when they load, so it has to be set before anything touches them.
 * onDisable writes the locations file back to disk, and getConfig shares the config map, keyed by
 * "config" and "locations".
 */
package me.calnonix.compassarrow;

import java.util.HashMap;
import java.util.Locale;

import me.calnonix.compassarrow.commands.CompassArrowCMD;
import me.calnonix.compassarrow.commands.FindCMD;
import me.calnonix.compassarrow.commands.FindListCMD;
import me.calnonix.compassarrow.config.Config;
import me.calnonix.compassarrow.config.ConfigManager;
import me.calnonix.compassarrow.events.PlayerConnectHandler;
import me.calnonix.compassarrow.updater.UpdateResult;
import me.calnonix.compassarrow.updater.Updater;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class CompassArrow extends JavaPlugin
{
	private static CompassArrow plugin;
	private HashMap<String, ConfigManager> config = new HashMap<>();
	public I18n i18n;
  
	public void onEnable()
	{
		// Assigned first because Utils and the command base class copy getPlugin() into static
		// fields when their classes load, and they would keep null if loaded before this.
		plugin = this;
		
		registerConfigs();
		
		// Makes English the JVM-wide default locale, which NumberFormat.getInstance also picks up
		// when coordinates are formatted.
		Locale.setDefault(Locale.ENGLISH);
		i18n = new I18n("messages.messages");
		i18n.onEnable();
		i18n.setLocale(Config.getLocale());
		plugin.sendMessage("Using locale " + Config.getLocale());
		
		// Only the three known results print anything; any other value passes silently.
		UpdateResult update = Updater.checkForUpdates();
		if (update == UpdateResult.NEW_UPDATE)
		{
			plugin.sendMessage(ChatColor.DARK_AQUA + "An update for CompassArrow has been found! (v" + update.getVersion() + ")");
			plugin.sendMessage(ChatColor.DARK_AQUA + "Download: https://www.spigotmc.org/resources/compassarrow.49141/");
		}
		else if (update == UpdateResult.NO_UPDATE)
		{
			plugin.sendMessage("You are using the latest plugin version (v" + update.getVersion() + ").");
		}
		else if (update == UpdateResult.FAIL)
		{
			plugin.sendMessage("The error occurred while checking the latest plugin version!");
		}

		registerEvents();
		registerCommands();
	    
	    getLogger().info("Plugin enabled.");
	}
  
	public void onDisable()
	{
		// Persists the locations file on shutdown; the config.yml manager is not saved here.
		config.get("locations").saveConfig();
		
		// Guarded because i18n is only assigned once onEnable reaches the localization step.
		if (i18n != null) i18n.onDisable();
		
		getLogger().info("Plugin disabled.");
	}
	
	public static CompassArrow getPlugin()
	{
		return plugin;
	}
	
	private void registerConfigs()
	{
		config.put("config", new ConfigManager("config.yml"));
		config.put("locations", new ConfigManager("locations.yml"));
	}
	
	private void registerCommands()
	{
		new CompassArrowCMD();
		new FindCMD();
		new FindListCMD();
	}
	  
	private void registerEvents()
	{
		plugin.getServer().getPluginManager().registerEvents(new PlayerConnectHandler(), this);
	}
	
	public void sendMessage(Object msg)
	{
		// A null message prints as the text null instead of throwing on toString.
		if (msg == null) msg = "null";
		
		getServer().getConsoleSender().sendMessage("[" + name() + "] " + msg.toString());
	}
	
	public String getPrefix()
	{
		return getPrefix(true);
	}
	
	public String getPrefix(boolean addSpace)
	{
		return ChatColor.GRAY + "[" + ChatColor.AQUA + name() + ChatColor.GRAY + "]" + ChatColor.RESET + ((addSpace) ? " " : "");
	}
	
	public String name()
	{
		return "CompassArrow";
	}
	
	public ConfigManager getConfig(String config)
	{
		// Returns null for any key other than "config" or "locations".
		return this.config.get(config);
	}
}
