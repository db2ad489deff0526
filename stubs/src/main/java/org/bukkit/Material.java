// Stand-in for the server API: a few item types.
package org.bukkit;

public enum Material {
	COMPASS, STONE, DIRT, TORCH, BREAD
}
