// Stand-in for the server API: a world is a name, a spawn and the items dropped in it.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.inventory.ItemStack;

public class World {
	/** Each dropped item with where it lies, kept for tests. */
	public final List<String> drops = new ArrayList<>();
	private final String name;
	private final Location spawn;

	public World(String name) {
		this.name = name;
		this.spawn = new Location(this, 0, 64, 0, 0, 0);
	}

	public String getName() {
		return name;
	}

	public Location getSpawnLocation() {
		return spawn;
	}

	public void dropItemNaturally(Location location, ItemStack item) {
		String drop = item + " at " + location;
		drops.add(drop);
		System.out.println("[" + name + "] dropped " + drop);
	}
}
