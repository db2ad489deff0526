// Stand-in for the server API: the console prints to standard output and holds every permission.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;

public class ConsoleCommandSender implements CommandSender {
	/** Everything the console was told, kept for tests. */
	public final List<String> messages = new ArrayList<>();

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println(ChatColor.stripColor(message));
	}

	@Override
	public boolean hasPermission(String node) {
		return true;
	}
}
