// Stand-in for the server API: a world is a name and a spawn.
package org.bukkit;

public class World {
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
}
