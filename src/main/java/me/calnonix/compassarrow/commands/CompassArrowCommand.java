/*
 * Base for the plugin's commands. Constructing a subclass registers the command and each alias in
 * the server's command map at runtime, instead of through plugin.yml. The map is read from the
 * server object by reflection; a failure there is printed, and the command stays unregistered.
 * Subclasses supply execute.
 */
package me.calnonix.compassarrow.commands;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.calnonix.compassarrow.CompassArrow;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

public abstract class CompassArrowCommand extends Command {
	/**
	 * Captured when the class loads, which must happen after CompassArrow.onEnable has set the
	 * instance.
	 */
	protected static CompassArrow plugin = CompassArrow.getPlugin();
	Map<String, String> usages = new HashMap<String, String>();
	
	protected CompassArrowCommand(String name, String description, List<String> aliases, String permission, String usage) {
		// deNull turns a null usage into an empty string before it reaches Command.
		super(name, description, deNull(usage), aliases);
		setPermission(permission);
		
		try
        {
			//deal with the server's commandMap
			Field commandMapField = Bukkit.getServer().getClass().getDeclaredField("commandMap");
			commandMapField.setAccessible(true);
			// Reads the commandMap field declared on the running server's own class, then switches
			// access back off.
			CommandMap commandMap = (CommandMap) commandMapField.get(Bukkit.getServer());
			commandMapField.setAccessible(false);
			
			//register the primary command name with the plugin name as fallback prefix
			commandMap.register(name, plugin.name(), this);
			
			//register the aliases the same way
			for (String alias : aliases)
			{
				// Each alias is registered as its own label pointing at this same command object,
				// with the plugin name as the fallback prefix.
				commandMap.register(alias, plugin.name(), this);
			}
        }
		catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException exception)
        {
			exception.printStackTrace();
        }
	}
	
	@Override
	public abstract boolean execute(CommandSender sender, String command, String[] args);
	
	private static String deNull(String str) {
		return (str == null) ? "" : str;
	}
}
