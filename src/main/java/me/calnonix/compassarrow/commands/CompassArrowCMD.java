/*
 * Implements the /ca admin command, also reachable as /compassarrow. execute checks the base
 * permission and maps add/set and delete onto save and remove. It then hands off to an Actions
 * object, which checks the per-subcommand permission, runs the matching handler against
 * CustomLocation entries and saves locations.yml after each change. Usage lines sit in a static,
 * insertion-ordered map built from localized strings, and CAUsage fills their placeholders at
 * print time. Construction registers the command through the base class and fills that map, and
 * reload rebuilds it so the descriptions follow a changed locale.
 */
package me.calnonix.compassarrow.commands;

import java.text.MessageFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.calnonix.compassarrow.ChatMessages;
import me.calnonix.compassarrow.I18n;
import me.calnonix.compassarrow.Utils;
import me.calnonix.compassarrow.config.Config;
import me.calnonix.compassarrow.config.CustomLocation;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CompassArrowCMD extends CompassArrowCommand {
	
	/**
	 * The static defaults feed the super call, which runs before instance fields exist; the
	 * constructor then copies the resulting values back into them.
	 */
	static String name = "ca";
	static List<String> aliases = new ArrayList<>(Arrays.asList("compassarrow"));
	static String description = "Manage CompassArrow plugin.";
	static String permission = "compassarrow.admin";
	/**
	 * LinkedHashMap keeps the order of the put calls in setUsageMessages, which is the order the
	 * full usage list is printed in.
	 */
	static Map<String, Usage> usages = new LinkedHashMap<>();
	
	public CompassArrowCMD() {
		super(name, description, aliases, permission, "");
		name = getName();
		description = getDescription();
		permission = getPermission();
		aliases = getAliases();
		setUsageMessages();
	}
	
	@Override
	public boolean execute(CommandSender sender, String command, String[] args) {
		// Check permissions
		if (!sender.hasPermission(permission) && !sender.hasPermission(permission + ".*")) {
			// A sender lacking both the base node and its wildcard form sees only the plugin
			// version, and false is returned.
			sendVersion(sender);
			return false;
		}
		
		// With no sub-command, the version header and every usage line are listed.
		if (args.length == 0) {
			sendUsage(sender);
			return true;
		}
		
		// Solving for different aliases
		String subCommandName = args[0];
		// Aliases are normalized only for dispatch and for the permission node. args keeps the
		// typed word, so a usage error after "add" prints the add line.
		switch (subCommandName) {
		case "add":
		case "set":
			subCommandName = "save";
			break;
		case "delete":
			subCommandName = "remove";
			break;
		}
		
		// The Actions constructor runs the sub-command immediately; getResult only returns the
		// stored outcome.
		return new Actions(sender, subCommandName, args).getResult();
	}
	
	private void sendUsage(CommandSender sender) {
		sendVersion(sender);
		sender.sendMessage(I18n.getMessage("usage") + ":");
		ChatMessages.sendMessagesList(sender, usages.values());
	}
	
	private void sendUsage(CommandSender sender, String name) {
		// name is the word as typed; every alias that reaches a handler calling this has its own
		// key in usages, so the lookup finds a line.
		sender.sendMessage(I18n.getMessage("usage") + ": " + usages.get(name).getUsageReplaced());
	}
	
	private void sendVersion(CommandSender sender) {
		sender.sendMessage(plugin.getPrefix() + ChatColor.RED + I18n.getMessage("version") + ": " + ChatColor.GOLD + plugin.getDescription().getVersion());
	}
	
	private void sendInfoMsg(CommandSender sender, String field, Object value) {		
		// A null value is shown as a red "no", anything else as its toString in yellow.
		String valueStr = ((value == null) ? ChatColor.RED + "no" : ChatColor.YELLOW + value.toString());
		sender.sendMessage(ChatColor.YELLOW + " - " + ChatColor.GREEN + field + ": " + valueStr);
	}
	
	/**
	 * put on an existing key replaces the value but keeps its position, so the call from reload
	 * refreshes the text without reordering the list.
	 */
	private void setUsageMessages() {
		// Sub-commands
		usages.put("reload", new CAUsage("/%cmd% reload", I18n.getMessage("descr_reload")));
		usages.put("version", new CAUsage("/%cmd% version", I18n.getMessage("descr_version")));
		// The placeholder tokens are handed to I18n as message arguments, so they can appear in
		// the description and be filled there too when the line is printed.
		usages.put("save", new CAUsage("/%cmd% save <%name%> [%description%]", I18n.getMessage("descr_save", "<%name%>", "[%description%]")));
		usages.put("add", new CAUsage("/%cmd% add <%name%> [%description%]", I18n.getMessage("descr_alias", "/%cmd% save")));
		usages.put("set", new CAUsage("/%cmd% set <%name%> [%description%]", I18n.getMessage("descr_alias", "/%cmd% save")));
		usages.put("remove", new CAUsage("/%cmd% remove <%name%>", I18n.getMessage("descr_remove", "<%name%>")));
		usages.put("delete", new CAUsage("/%cmd% delete <%name%>", I18n.getMessage("descr_alias", "/%cmd% remove")));
		usages.put("description", new CAUsage("/%cmd% description <%name%> [%description%]", I18n.getMessage("descr_description", "<%name%>", "[%description%]")));
		usages.put("info", new CAUsage("/%cmd% info <%name%>", I18n.getMessage("descr_info", "<%name%>")));
		usages.put("tp", new CAUsage("/%cmd% tp <%name%>", I18n.getMessage("descr_tp", "<%name%>")));
		
		// Related commands and their aliases
		usages.put("findlist", new CAUsage("/findlist [%page%]", I18n.getMessage("descr_findlist")));
		// Only "list" here is a ca sub-command; the other list and find entries describe separate
		// top-level commands and their aliases.
		usages.put("list", new CAUsage("/%cmd% list [%page%]", I18n.getMessage("descr_alias", "/findlist")));
		usages.put("targetslist", new CAUsage("/targetslist [%page%]", I18n.getMessage("descr_alias", "/findlist")));
		usages.put("compasslist", new CAUsage("/compasslist [%page%]", I18n.getMessage("descr_alias", "/findlist")));
		usages.put("find", new CAUsage("/find [%name%]", I18n.getMessage("descr_find", "[%name%]")));
		usages.put("settarget", new CAUsage("/settarget [%name%]", I18n.getMessage("descr_alias", "/find")));
		usages.put("setcompass", new CAUsage("/setcompass [%name%]", I18n.getMessage("descr_alias", "/find")));
	}
	
	/**
	 * Usage variant whose replace hook fills this command's placeholders with the current label
	 * and the localized argument words.
	 */
	private class CAUsage extends Usage {
		public CAUsage(String usage, String description) {
			super(usage, description);
		}
		
		@Override
		String replace(String msg, Object... objects) {		
			String name = I18n.getMessage("usage_loc_name");
			String descr = I18n.getMessage("usage_loc_description");
			String page = I18n.getMessage("usage_loc_page");
			
			// %cmd% becomes the registered label, so "/%cmd% tp <%name%>" turns into "/ca tp <"
			// followed by the localized name word and ">".
			msg = msg.replaceAll("%cmd%", CompassArrowCMD.this.getName());
			msg = msg.replaceAll("%name%", name);
			msg = msg.replaceAll("%description%", descr);
			msg = msg.replaceAll("%page%", page);
			// Runs last, after the named placeholders are gone, so any numbered slots are filled
			// from objects.
			msg = MessageFormat.format(msg, objects);
			
			return msg;
		}
	}
	
	/**
	 * One-shot executor for a single sub-command, holding the sender, the raw arguments and the
	 * normalized action name.
	 */
	private class Actions {
		private final CommandSender sender;
		private final String[] args;
		private final String action;
		private boolean result = true;
		
		public Actions(CommandSender sender, String action, String[] args) {
			this.sender = sender;
			this.args = args;
			this.action = action;
			result = doAction();
		}
		
		private boolean doAction() {
			// These two actions skip the per-subcommand check; execute has already required the
			// base permission.
			List<String> noPermsNeeded = Arrays.asList("version", "list");
			
			plugin.sendMessage(CompassArrowCMD.permission + "." + action);
			plugin.sendMessage(sender.hasPermission(CompassArrowCMD.permission + "." + action));
			plugin.sendMessage(noPermsNeeded.contains(action));
			
			// Check permissions for sub-command
			if (!sender.hasPermission(CompassArrowCMD.permission + "." + action) && !noPermsNeeded.contains(action)) {
				// The node checked is the base permission plus the normalized action, so add, set
				// and save all need compassarrow.admin.save.
				sender.sendMessage(I18n.getMessage("no_permissions_ca_subcommand"));
				return false;
			}
			
			switch (action) {
			case "reload":
				return reload();
			case "version":
				sendVersion(sender);
				return true;
			case "save":
				return save();
			case "remove":
				return remove();
			case "description":
				return description();
			case "list":
				return list();
			case "info":
				return info();
			case "tp":
				return tp();
			default:
				sender.sendMessage(I18n.getMessage("ca_unknown_subcommand"));
				return false;
			}
		}
		
		public boolean getResult() {
	        return result;
	    }
		
		private boolean reload() {
			// Both files are reread before the locale is reapplied, and the usage lines are then
			// rebuilt from the current messages.
			plugin.getConfig("config").reload();
			plugin.getConfig("locations").reload();
			
			I18n.getInstance().setLocale(Config.getLocale());
			
			setUsageMessages();
			
			sender.sendMessage(plugin.getPrefix() + ChatColor.GREEN + I18n.getMessage("plugin_reloaded"));
			
			return true;
		}
		
		private boolean save() {
			// A name is required; this runs before the player check, so the console also gets the
			// usage hint first.
			if (args.length < 2) {
				sendUsage(sender, args[0]);
				return false;
			}
			
			if (!(sender instanceof Player)) {
			      sender.sendMessage(ChatColor.RED + I18n.getMessage("only_for_players"));
			      return false;
			}
			Player p = (Player) sender;
			
			String name = args[1];
			Location loc = p.getLocation();
			CustomLocation location = new CustomLocation(name);
			// Only args[2] becomes the description, so a multi-word description keeps just its
			// first word.
			boolean descr = (args.length > 2);
			
			String message;
			boolean sendLocation = false;
			
			// A true result is reported as a new location and gets the player as owner. False is
			// reported as moving an existing entry, which keeps its owner and is named by its
			// stored name.
			if (location.addLocation(loc)) {
				if (descr)
				{
					message = plugin.getPrefix() + ChatColor.GREEN + I18n.getMessage("location_created_description", ChatColor.YELLOW + name + ChatColor.GREEN, ChatColor.YELLOW + args[2] + ChatColor.GREEN);
				}
				else
				{
					message = plugin.getPrefix() + ChatColor.GREEN + I18n.getMessage("location_created", ChatColor.YELLOW + name + ChatColor.GREEN);
				}
				sendLocation = true;
				location.setOwner(p);
			} else {
				name = location.getName();
				if (descr)
				{
					message = plugin.getPrefix() + ChatColor.GREEN + I18n.getMessage("location_moved_description", ChatColor.YELLOW + name + ChatColor.GREEN, ChatColor.YELLOW + args[2] + ChatColor.GREEN);
				}
				else
				{
					message = plugin.getPrefix() + ChatColor.GREEN + I18n.getMessage("location_moved", ChatColor.YELLOW + name + ChatColor.GREEN);
				}
			}
			
			p.sendMessage(message);
			// Coordinates are echoed only for newly created locations.
			if (sendLocation) p.sendMessage(ChatColor.DARK_GREEN + " (" + Utils.locationToString(loc) + ")");
			
			// Applied after the message is sent; with no third argument an existing description is
			// left unchanged.
			if (descr) location.setDescription(args[2]);
			
			// Written to disk at once instead of waiting for onDisable.
			plugin.getConfig("locations").saveConfig();
			
			return true;
		}
		
		private boolean remove() {
			if (args.length < 2) {
				sendUsage(sender, args[0]);
				return false;
			}
			
			String name = args[1];
			CustomLocation location = new CustomLocation(name);
			
			if (location.isNull()) {
				sender.sendMessage(plugin.getPrefix() + ChatColor.GRAY + I18n.getMessage("location_not_exist"));
				return false;
			}
			
			// The stored name is read for the reply before remove() drops the entry.
			name = location.getName();
			location.remove();
			
			sender.sendMessage(plugin.getPrefix() + ChatColor.GREEN + I18n.getMessage("location_removed", ChatColor.YELLOW + name + ChatColor.GREEN));
			
			plugin.getConfig("locations").saveConfig();
			
			return true;
		}
		
		private boolean description() {
			if (args.length < 2) {
				sendUsage(sender, args[0]);
				return false;
			}
			
			String name = args[1];
			CustomLocation location = new CustomLocation(name);
			
			if (location.isNull()) {
				sender.sendMessage(plugin.getPrefix() + ChatColor.GRAY + I18n.getMessage("location_not_exist"));
				return false;
			}
			
			name = location.getName();
			
			// Stays null when no text follows the name, and setDescription(null) then clears the
			// description.
			String description = null;
			if (args.length > 2) {
				description = args[2];
				sender.sendMessage(plugin.getPrefix() + ChatColor.GREEN + I18n.getMessage("description_set", ChatColor.YELLOW + name + ChatColor.GREEN, ChatColor.YELLOW + description + ChatColor.GREEN));
			} else {
				sender.sendMessage(plugin.getPrefix() + ChatColor.GREEN + I18n.getMessage("description_removed", ChatColor.YELLOW + name + ChatColor.GREEN));
			}
			
			location.setDescription(description);
			
			plugin.getConfig("locations").saveConfig();
			
			return true;
		}
		
		private boolean list() {
			int page = 1;
			if (args.length > 1)
			{
				try {
					// A non-numeric page falls back to 1; other numbers go unchanged to
					// FindListCMD.getFindList.
					page = Integer.parseInt(args[1]);
				} catch (NumberFormatException e) {
					page = 1;
				}
			}
			if (!FindListCMD.getFindList(sender, page)) return false;
			return true;
		}
		
		private boolean info() {
			if (args.length < 2) {
				sendUsage(sender, args[0]);
				return false;
			}
			
			String name = args[1];
			CustomLocation location = new CustomLocation(name);
			
			if (location.isNull()) {
				sender.sendMessage(plugin.getPrefix() + ChatColor.GRAY + I18n.getMessage("location_not_exist"));
				return false;
			}
			name = location.getName();
			
			sender.sendMessage(plugin.getPrefix() + ChatColor.GOLD + I18n.getMessage("location_info") + ":");
			
			// Three fraction digits and no grouping, with commas turned into dots so the output
			// reads the same under any formatting locale: 12.34567 shows as 12.346.
			NumberFormat nf = NumberFormat.getInstance();
	        nf.setMaximumFractionDigits(3);
	        nf.setGroupingUsed(false);
			String x = nf.format(location.getX()).replace(',', '.');
	        String y = nf.format(location.getY()).replace(',', '.');
	        String z = nf.format(location.getZ()).replace(',', '.');
	        String yaw = nf.format(location.getYaw()).replace(',', '.');
	        String pitch = nf.format(location.getPitch()).replace(',', '.');
			
			sendInfoMsg(sender, I18n.getMessage("info_name"), name);
			sendInfoMsg(sender, I18n.getMessage("info_description"), location.getDescription());
			// A null from any of these getters prints as a red "no" through sendInfoMsg.
			sendInfoMsg(sender, I18n.getMessage("info_owner"), location.getOwner());
			sendInfoMsg(sender, I18n.getMessage("info_world"), location.getWorldName());
			sendInfoMsg(sender, I18n.getMessage("info_x"), x);
			sendInfoMsg(sender, I18n.getMessage("info_y"), y);
			sendInfoMsg(sender, I18n.getMessage("info_z"), z);
			sendInfoMsg(sender, I18n.getMessage("info_yaw"), yaw);
			sendInfoMsg(sender, I18n.getMessage("info_pitch"), pitch);
			
			return true;
		}
		
		private boolean tp() {
			if (args.length < 2) {
				sendUsage(sender, args[0]);
				return false;
			}
			
			// Checked after the argument count, so the console sees the usage line before the
			// players-only message.
			if (!(sender instanceof Player)) {
			      sender.sendMessage(ChatColor.RED + I18n.getMessage("only_for_players"));
			      return false;
			}
			
			String name = args[1];
			CustomLocation location = new CustomLocation(name);
			
			if (location.isNull()) {
				sender.sendMessage(plugin.getPrefix() + ChatColor.GRAY + I18n.getMessage("location_not_exist"));
				return false;
			}
			name = location.getName();
			
			((Player)sender).teleport(location.getLocation());
			
			sender.sendMessage(plugin.getPrefix() + ChatColor.GREEN + I18n.getMessage("location_teleport", ChatColor.YELLOW + name + ChatColor.GREEN));
			
			return true;
		}
	}
}
