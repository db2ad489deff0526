// Stand-in for the server API: not the real server.
package org.bukkit.plugin;

public interface Plugin {
}
