/*
 * Lists saved locations a page at a time. Names come sorted, and each is turned in place into a
 * numbered chat line with optional coordinates and description. The page number is taken from the
 * first argument. The static getFindList can be called without an instance and reads the static
 * permission set up by the constructor.
 */
package me.calnonix.compassarrow.commands;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.calnonix.compassarrow.ChatMessages;
import me.calnonix.compassarrow.I18n;
import me.calnonix.compassarrow.config.Config;
import me.calnonix.compassarrow.config.CustomLocation;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;

public class FindListCMD extends CompassArrowCommand {

	static String name = "findlist";
	static List<String> aliases = new ArrayList<String>(Arrays.asList("targetslist", "compasslist"));
	static String description = "Show list of locations.";
	static String permission = "compassarrow.list";
	
	public FindListCMD() {
		super(name, description, aliases, permission, null);
		name = getName();
		description = getDescription();
		permission = getPermission();
		aliases = getAliases();
	}

	@Override
	public boolean execute(CommandSender sender, String command, String[] args) {
		// A non-numeric argument falls back to page 1; zero or negative pages are raised to 1
		// further down.
		int page = 1;
		if(args.length > 0) {
			try {
				page = Integer.parseInt(args[0]);
			} catch (NumberFormatException e) {
				page = 1;
			}
		}
		return getFindList (sender, page);
	}
	
	public static boolean getFindList (CommandSender sender) {
		return getFindList(sender, 1);
	}
	
	public static boolean getFindList (CommandSender sender, int page) {
		if(!sender.hasPermission(permission)) {
			sender.sendMessage(ChatColor.RED + I18n.getMessage("no_permissions_list"));
			return false;
		}
		
		List<String> locations = Config.getLocationNames();
					
		// Entry numbers follow the full sorted list, not the position on the page.
		for (int i = 0; i < locations.size(); i++) {
			String locationName = locations.get(i);
			CustomLocation cloc = new CustomLocation(locationName);
			String description = cloc.getDescription();

			description = description == null ? "" :
					ChatColor.GRAY + " - " + description;
			// Shows at most one fraction digit and drops a zero fraction: 64.5 gives "64.5" and
			// 10.0 gives "10", with no grouping. A comma decimal separator from the locale is turned
			// into '.'.
			NumberFormat nf = NumberFormat.getInstance();
			nf.setMaximumFractionDigits(1);
			nf.setGroupingUsed(false);
			String x = nf.format(cloc.getX()).replace(',', '.');
			String y = nf.format(cloc.getY()).replace(',', '.');
			String z = nf.format(cloc.getZ()).replace(',', '.');
			String world = cloc.getWorldName();
			
			// Coordinates appear only with the compassarrow.coords permission; the world name is
			// the stored one, so it shows even when that world is not loaded.
			String coords = sender.hasPermission("compassarrow.coords") ?
					ChatColor.GREEN + " (" + world + ": " + x + ", " + y + ", " +	z + ")"
					:"";
			locations.set(i, ChatColor.GRAY.toString() + (i + 1) + ") "
					+ ChatColor.YELLOW + locationName
					+ coords
					+ description);
		}
		
		final int pagesize = 8;
		int lastpage = ChatMessages.getLastPage(locations, pagesize);
		if (page < 1)
			page = 1;
		// Keeps the header from reading page x of 0 when there are no locations.
		if (lastpage < 1)
			lastpage = 1;
		sender.sendMessage(plugin.getPrefix() + ChatColor.GOLD + 
				I18n.getMessage("available_locations", page, lastpage));
		// A page beyond the last one, or an empty list, gets the no_more_locations line instead of
		// entries.
		if (lastpage >= page && !locations.isEmpty()) {
			ChatMessages.sendMessagePage(sender, locations, page, pagesize);
		}
		else
			sender.sendMessage(plugin.getPrefix() + ChatColor.GRAY + 
					I18n.getMessage("no_more_locations"));
		// The next-page hint appears only while pages remain after the current one.
		if (lastpage > page)
			sender.sendMessage(plugin.getPrefix() + ChatColor.GOLD + 
					I18n.getMessage("next_page", (page+1)));
		return true;
	}
	
}
