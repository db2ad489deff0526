// Stand-in for the server API: not the real server.
package org.bukkit.command;

import java.util.List;

public abstract class Command {
	private final String name;
	private final String description;
	private final List<String> aliases;
	private String permission;

	/**
	 * usageMessage is ignored in this stub, unlike Bukkit, which keeps it for getUsage.
	 */
	protected Command(String name, String description, String usageMessage, List<String> aliases) {
		this.name = name;
		this.description = description;
		this.aliases = aliases;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public List<String> getAliases() {
		return aliases;
	}

	public String getPermission() {
		return permission;
	}

	public void setPermission(String permission) {
		this.permission = permission;
	}

	public abstract boolean execute(CommandSender sender, String commandLabel, String[] args);
}
