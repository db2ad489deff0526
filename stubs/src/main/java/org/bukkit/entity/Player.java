// Stand-in for the server API: a player holds only the permission nodes given at joining.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player implements CommandSender {
	/** Everything the player was told, kept for tests. */
	public final List<String> messages = new ArrayList<>();
	private final String name;
	private final Set<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private Location compassTarget;

	public Player(String name, Location location, String... permissions) {
		this.name = name;
		this.location = location;
		this.compassTarget = location.getWorld().getSpawnLocation();
		this.permissions = new HashSet<>(Arrays.asList(permissions));
	}

	public String getName() {
		return name;
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Location getLocation() {
		return location;
	}

	/**
	 * This stub always succeeds; Bukkit returns false when the teleport is cancelled or fails.
	 */
	public boolean teleport(Location location) {
		this.location = location;
		return true;
	}

	public Location getCompassTarget() {
		return compassTarget;
	}

	public void setCompassTarget(Location compassTarget) {
		this.compassTarget = compassTarget;
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[to " + name + "] " + ChatColor.stripColor(message));
	}

	@Override
	public boolean hasPermission(String node) {
		// Only the nodes given at construction count here, unlike Bukkit, where a permission's
		// default and operator status can also grant it.
		return permissions.contains(node);
	}
}
