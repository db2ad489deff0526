/*
 * Handles the find command for players. With a location name it points the compass at that saved
 * location, but only if the location is in the player's world. Without a name it uses the
 * configured default location or the current world's spawn. Both paths end in setCompassTarget,
 * which first makes sure a compass is in hand, and then send a localized confirmation.
 */
package me.calnonix.compassarrow.commands;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.calnonix.compassarrow.I18n;
import me.calnonix.compassarrow.Utils;
import me.calnonix.compassarrow.config.Config;
import me.calnonix.compassarrow.config.CustomLocation;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class FindCMD extends CompassArrowCommand {
	
	static String name = "find";
	static List<String> aliases = new ArrayList<String>(Arrays.asList("settarget", "setcompass"));
	static String description = "Set your compass target to [location] or to default location.";
	static String permission = "compassarrow.find";
	
	/**
	 * After super runs, the static fields are read back from the base class getters, so the
	 * permission check uses what the base class holds.
	 */
	public FindCMD() {
		super(name, description, aliases, permission, null);
		name = getName();
		description = getDescription();
		permission = getPermission();
		aliases = getAliases();
	}

	@Override
	public boolean execute(CommandSender sender, String command, String[] args) {
		if(!sender.hasPermission(permission)) {
			sender.sendMessage(ChatColor.RED + I18n.getMessage("no_permissions_find"));
			return false;
		}
		
		if(!(sender instanceof Player)) {
			sender.sendMessage(ChatColor.RED + I18n.getMessage("only_for_players"));
			return false;
		}
		Player player = (Player) sender;
		
		if(args.length == 0) {
			return noArguments(player);
		}
		
		return setCompass(player, args[0]);
	}

	private boolean noArguments(Player player) {
		plugin.sendMessage(Config.defaultLocation.isActive());
		Location loc;
		String msg;
		
		// With the default location active, its named entry must exist or nothing changes;
		// otherwise the spawn of the player's current world is used.
		if(Config.defaultLocation.isActive()) {
			String name = Config.defaultLocation.getName();
			loc = getLocation(name);
			if(loc == null) {
				player.sendMessage(plugin.getPrefix() + ChatColor.RED + 
						I18n.getMessage("invalid_default_location"));
				return false;
			}
			msg = getMessage(name);
		}
		else {
			loc = player.getWorld().getSpawnLocation();
			msg = getWSMessage();
		}
		
		setCompassTarget(player, loc);
		player.sendMessage(msg);
		
		return true;
	}

	private boolean setCompass(Player player, String name) {
		Location loc = getLocation(name);
		
		if (loc == null) {
			player.sendMessage(plugin.getPrefix() + ChatColor.GRAY + 
					I18n.getMessage("location_not_exist"));
			return false;
		}
		
		// Uses the stored key in messages, e.g. input 'home' shows 'Home' when ignore_case matched
		// that key.
		name = Config.getLocation(name).getName();
		
		if (!player.getWorld().equals(loc.getWorld())) {
			player.sendMessage(plugin.getPrefix() + ChatColor.GRAY + 
					I18n.getMessage("location_in_another_world",
							ChatColor.GOLD + name + ChatColor.GRAY));
			return false;
		}
		
		setCompassTarget(player, loc);
		player.sendMessage(getMessage(name));
		return true;
	}
	
	private String getWSMessage() {
		return getMessage("the world spawn", true);
	}
	
	private String getMessage(String name) {
		return getMessage(name, false);
	}
	
	/**
	 * A location name is wrapped in green then yellow so the rest of the message returns to
	 * yellow; the world-spawn text is left uncoloured.
	 */
	private String getMessage(String name, boolean worldspawn) {
		String target;
		if(worldspawn) target = name;
		else target = ChatColor.GREEN + name + ChatColor.YELLOW;
		
		return plugin.getPrefix() + ChatColor.YELLOW + 
				I18n.getMessage("target_set", target);
	}
	
	private Location getLocation(String name) {
		CustomLocation loc = Config.getLocation(name);
		if(loc.isNull())
			return null;
		return loc.getLocation();
	}
	
	/**
	 * Sets compass target
	 * @param player The player to set compass
	 * @param loc The location to set to
	 */
	private void setCompassTarget(final Player player, final Location loc) {
		// No compass with give_compass on gives one; any compass present moves one to the hand; no
		// compass with the option off only sets the target.
		if (!hasCompass(player) && Config.giveCompass())
			giveCompass(player);
		else if(hasCompass(player))
			moveCompassToHand(player);
		player.setCompassTarget(loc);
	}
	
	/**
	 * Gives to players hand a {@link org.bukkit.inventory.ItemStack} compass
	 * @param player The player to give a compass
	 */
	private void giveCompass(Player player) {
		// The compass replaces whatever is in the hand, and the displaced item is then added back
		// to the inventory; what finds no room there falls at the player's feet.
		ItemStack compass = new ItemStack(Material.COMPASS),
					item;
		
		// Servers from 1.9 on use the main-hand methods; older ones use the single-hand ones.
		if(Utils.serverVersionEqualsOrAbove("1.9")) {
			item = player.getInventory().getItemInMainHand();
			player.getInventory().setItemInMainHand(compass);
		}
		else {
			item = player.getInventory().getItemInHand();
			player.getInventory().setItemInHand(compass);
		}
		for (ItemStack left : player.getInventory().addItem(item).values())
			player.getWorld().dropItemNaturally(player.getLocation(), left);
	}
	
	/**
	 * Takes one compass from the smallest matching stack and then hands a fresh one via
	 * giveCompass. For example, stacks of 3 in slot 4 and 2 in slot 9 leave slot 9 with 1. Ties
	 * keep the earlier slot since the comparison is strict.
	 */
	private void moveCompassToHand(Player player) {
		ItemStack compass = new ItemStack(Material.COMPASS);
		int min = -1, slot = 0;
		ItemStack minitem = null;
		
		for (int i = 0; i < player.getInventory().getContents().length; i++) {
			ItemStack item = player.getInventory().getItem(i);
			// isSimilar also compares meta, so a renamed compass is skipped here although
			// hasCompass counts it.
			if(compass.isSimilar(item)) {
				int amount = item.getAmount() - 1;
				if(amount < min || min == -1) {
					min = amount;
					minitem = item;
					slot = i;
				}
			}
			
		}
		if(min != -1) {
			minitem.setAmount(min);
			player.getInventory().setItem(slot, minitem);
		}
		giveCompass(player);
	}

	private boolean hasCompass (Player player) {
		return player.getInventory().contains(Material.COMPASS);
	}
	
}
