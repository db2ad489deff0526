// Stand-in for the server (a host program, not rebuilt here): it loads the plug-in named by
// plugin.yml, keeps two worlds, the players, the commands, the listeners and the tasks, and its
// main method runs a console on standard input, 20 ticks a second.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {
	/** Plug-ins reach it by reflection under this name. */
	private final CommandMap commandMap = new CommandMap();
	private final PluginManager pluginManager = new PluginManager();
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final ConsoleCommandSender console = new ConsoleCommandSender();
	private final Map<String, World> worlds = new HashMap<>();
	private final Map<String, Player> players = new HashMap<>();
	private final File folder;
	private String bukkitVersion;
	private JavaPlugin plugin;

	/** The plug-in's data folder will be plugins/NAME under folder. */
	public Server(File folder, String bukkitVersion) {
		this.folder = folder;
		this.bukkitVersion = bukkitVersion;
		// Only these two worlds exist; a real server loads the worlds its configuration names.
		worlds.put("world", new World("world"));
		worlds.put("world_nether", new World("world_nether"));
		// Replaces any earlier server, whereas real Bukkit.setServer throws once a server is set.
		Bukkit.setServer(this);
	}

	public String getBukkitVersion() {
		return bukkitVersion;
	}

	/**
	 * Bukkit's Server has no such setter; its version stays fixed while it runs.
	 */
	public void setBukkitVersion(String bukkitVersion) {
		this.bukkitVersion = bukkitVersion;
	}

	public ConsoleCommandSender getConsoleSender() {
		return console;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public World getWorld(String name) {
		return worlds.get(name);
	}

	/** Creates the main class that plugin.yml names, sets it up and enables it. */
	public JavaPlugin enablePlugin() throws ReflectiveOperationException {
		PluginDescriptionFile description = new PluginDescriptionFile(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
		plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, new File(folder, "plugins/" + description.getName()));
		plugin.onEnable();
		return plugin;
	}

	public void disablePlugin() {
		plugin.onDisable();
	}

	/** A player joins at the spawn of "world" holding the given permission nodes. */
	public Player join(String name, String... permissions) {
		Player player = new Player(name, worlds.get("world").getSpawnLocation(), permissions);
		players.put(name, player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public boolean dispatchCommand(CommandSender sender, String line) {
		return commandMap.dispatch(sender, line);
	}

	/** Runs one console line; false for "stop". */
	public boolean runConsoleLine(String line) {
		String[] words = line.trim().split(" +");
		Player player = (words.length > 1) ? players.get(words[1]) : null;
		switch (words[0]) {
		case "stop":
			return false;
		case "join":
			join(words[1], Arrays.copyOfRange(words, 2, words.length));
			break;
		case "as":
			dispatchCommand(player, line.trim().split(" +", 3)[2]);
			break;
		case "move":
			float yaw = (words.length > 6) ? Float.parseFloat(words[6]) : 0;
			float pitch = (words.length > 7) ? Float.parseFloat(words[7]) : 0;
			player.teleport(new Location(getWorld(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
					Double.parseDouble(words[5]), yaw, pitch));
			break;
		case "give":
			player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3])));
			break;
		case "inv":
			console.sendMessage(player.getName() + ": " + player.getInventory() + "; at " + player.getLocation()
					+ "; compass target " + player.getCompassTarget());
			break;
		default:
			dispatchCommand(console, line);
		}
		return true;
	}

	/** Optional argument: the server version that getBukkitVersion gives. */
	public static void main(String[] args) throws Exception {
		if (System.getProperty("java.util.logging.SimpleFormatter.format") == null) {
			System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %5$s%n");
		}
		Server server = new Server(new File("."), (args.length > 0) ? args[0] : "1.12.2-R0.1-SNAPSHOT");
		server.enablePlugin();
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
				for (String line = in.readLine(); line != null; line = in.readLine()) lines.add(line);
			} catch (IOException e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		long nextTick = System.currentTimeMillis();
		while (true) {
			String line = lines.poll(Math.max(1, nextTick - System.currentTimeMillis()), TimeUnit.MILLISECONDS);
			if (line != null && !line.trim().isEmpty()) {
				try {
					if (!server.runConsoleLine(line)) break;
				} catch (RuntimeException e) {
					System.out.println("Could not run \"" + line + "\": " + e);
				}
			}
			for (; nextTick <= System.currentTimeMillis(); nextTick += 50) server.getScheduler().tick();
		}
		server.disablePlugin();
	}
}
