// Stand-in for the server API: the server's commands by label, each also under "prefix:label".
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CommandMap {
	private final Map<String, Command> commands = new HashMap<>();

	/** Returns false when another command already holds the plain label. */
	public boolean register(String label, String fallbackPrefix, Command command) {
		label = label.toLowerCase(Locale.ENGLISH);
		commands.put(fallbackPrefix.toLowerCase(Locale.ENGLISH) + ":" + label, command);
		return commands.putIfAbsent(label, command) == null;
	}

	/** Splits a typed line on spaces into label and arguments and runs the label's command. */
	public boolean dispatch(CommandSender sender, String line) {
		String[] words = line.trim().replaceFirst("^/", "").split(" +");
		Command command = commands.get(words[0].toLowerCase(Locale.ENGLISH));
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
			return false;
		}
		command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		return true;
	}
}
