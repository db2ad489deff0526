/*
 * Tests the /ca admin command by typing lines through ServerTest's shared server and checking both
 * the chat replies and what locations.yml holds on disk afterwards. The admin player and the data
 * files persist for the whole JVM, so each test saves under a name no other test uses. Tests that
 * rewrite config.yml call reload(null) in a finally block, which restores the bundled config but
 * leaves locations.yml as it is.
 */
package me.calnonix.compassarrow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CompassArrowCMDTest extends ServerTest
{
	static final World world = server.getWorld("world");
	/**
	 * Holds compassarrow.admin, each admin sub-node and compassarrow.list. It joins once for the
	 * class, so its message list keeps growing, and type returns only the lines added by one
	 * command.
	 */
	static final Player admin = server.join("Admin", "compassarrow.admin", "compassarrow.admin.save", "compassarrow.admin.remove",
			"compassarrow.admin.description", "compassarrow.admin.info", "compassarrow.admin.tp", "compassarrow.admin.reload", "compassarrow.list");
	
	/**
	 * Each call reloads the file rather than asking the plugin, so a passing assertion shows the
	 * change was already written.
	 */
	static YamlConfiguration onDisk() throws IOException, InvalidConfigurationException
	{
		YamlConfiguration locations = new YamlConfiguration();
		locations.load(data.resolve("locations.yml").toFile());
		return locations;
	}
	
	@Test
	void helpListsEveryUsageWithPlaceholdersFilled()
	{
		List<String> told = type(admin, "ca");
		// The help text is 19 lines: the version line, "Usage:", then one line per usage, starting
		// with reload.
		assertEquals(19, told.size());
		assertEquals(List.of(versionLine(), "Usage:", "/ca reload - Reload the configuration and the locations"), told.subList(0, 3));
		// The <name> and [description] placeholders must appear filled in with their words, not as
		// raw format arguments.
		assertTrue(told.contains("/ca save <name> [description] - Save your location as <name>, with an optional [description]"));
		assertTrue(told.contains("/compasslist [page] - Alias of /findlist"));
	}
	
	@Test
	void versionNeedsNoSubNode()
	{
		// Reader holds only compassarrow.admin, which is enough for the version sub-command.
		assertEquals(List.of(versionLine()), type(server.join("Reader", "compassarrow.admin"), "ca version"));
	}
	
	@Test
	void saveCreatesThenMovesAndWritesAtOnce() throws Exception
	{
		admin.teleport(new Location(world, 1201.25, 70, -3, 90, 0));
		// The description is only the word after the name: "more" is dropped. The reply shows
		// x=1201.25 as 1201.2, while the file keeps 1201.25.
		assertEquals(List.of("[CompassArrow] Location camp has been created with the description Tents.",
				" (world='world', x=1201.2, y=70, z=-3, yaw=90, pitch=0)"), type(admin, "ca save camp Tents more"));
		// The owner stored is the saving player's name.
		assertEquals("Admin", onDisk().getString("camp.owner"));
		assertEquals(1201.25, onDisk().getDouble("camp.x"));
		
		admin.teleport(new Location(world, 4, 5, 6, 0, 0));
		// "set" moves an existing location to the player's position.
		assertEquals(List.of("[CompassArrow] Location camp has been moved here."), type(admin, "ca set camp"));
		assertEquals(4, onDisk().getDouble("camp.x"));
		// Moving a location keeps the description given at creation.
		assertEquals("Tents", onDisk().getString("camp.description"));
	}
	
	@Test
	void removeDeletesAndWrites() throws Exception
	{
		// "add" and "delete" are accepted as names for save and remove.
		type(admin, "ca add gone");
		assertEquals(List.of("[CompassArrow] Location gone has been removed."), type(admin, "ca delete gone"));
		assertNull(onDisk().getConfigurationSection("gone"));
	}
	
	@Test
	void descriptionIsSetThenCleared() throws Exception
	{
		type(admin, "ca save well");
		assertEquals(List.of("[CompassArrow] The description of well is now Deep."), type(admin, "ca description well Deep"));
		assertEquals("Deep", onDisk().getString("well.description"));
		// Giving no text after the name clears the description, and the key then disappears from
		// the file.
		assertEquals(List.of("[CompassArrow] The description of well has been removed."), type(admin, "ca description well"));
		assertNull(onDisk().getString("well.description"));
	}
	
	@Test
	void infoShowsEveryField()
	{
		// The info reply shows 1001.23456 as 1001.235 and whole values such as 64 and -45 without
		// decimals. "Description: no" is shown when none was given.
		admin.teleport(new Location(world, 1001.23456, 64, -7.5, 12.5f, -45));
		type(admin, "ca save spot");
		assertEquals(List.of("[CompassArrow] Location details:", " - Name: spot", " - Description: no", " - Owner: Admin", " - World: world",
				" - X: 1001.235", " - Y: 64", " - Z: -7.5", " - Yaw: 12.5", " - Pitch: -45"), type(admin, "ca info spot"));
	}
	
	@Test
	void tpTeleports()
	{
		// The location is saved in world_nether and the player then returns to world, so tp has to
		// change worlds.
		admin.teleport(new Location(server.getWorld("world_nether"), 8, 9, 10, 0, 0));
		type(admin, "ca save portal");
		admin.teleport(world.getSpawnLocation());
		assertEquals(List.of("[CompassArrow] You have been teleported to portal."), type(admin, "ca tp portal"));
		assertSame(server.getWorld("world_nether"), admin.getWorld());
		assertEquals(10, admin.getLocation().getZ());
	}
	
	@Test
	void listIsTheFindList()
	{
		type(admin, "ca save listed");
		// Both lists are typed by the same player after the same save, so equal output means "ca
		// list" prints the /findlist pages.
		assertEquals(type(admin, "findlist"), type(admin, "ca list"));
	}
	
	@Test
	void reloadReadsFilesEditedWhileRunning() throws IOException
	{
		try
		{
			// The new locations.yml holds "edited" in world "unloaded", which the server does not
			// have, and ignore_case is turned on.
			reload("edited:\n  x: 1\n  y: 2\n  z: 3\n  world: unloaded\n", "ignore_case: false", "ignore_case: true");
			assertEquals(List.of("[CompassArrow] The plugin has been reloaded."), type(admin, "ca reload"));
			List<String> info = type(admin, "ca info EDITED");
			// Index 1 is the Name line and 4 the World line. Lower-case "edited" is found through
			// "EDITED", and a world that is not loaded is still listed by name.
			assertEquals(List.of(" - Name: edited", " - World: unloaded"), List.of(info.get(1), info.get(4)));
		}
		finally
		{
			reload(null);
		}
	}
	
	@Test
	void permissionGatesAndWrongInput()
	{
		// Without any admin node, a sub-command only gets the version line.
		assertEquals(List.of(versionLine()), type(server.join("Nobody"), "ca save x"));
		Player wildcard = server.join("Wildcard", "compassarrow.admin.*");
		// A player holding only the literal "compassarrow.admin.*" node is refused the info
		// sub-command.
		assertEquals(List.of("You do not have permission to use this sub-command."), type(wildcard, "ca info x"));
		// The permission check comes before the sub-command name is matched: an unknown name
		// without its node gets the refusal, not the unknown message.
		assertEquals(List.of("You do not have permission to use this sub-command."), type(admin, "ca frob"));
		assertEquals(List.of("Unknown sub-command. Type /ca for help."), type(server.join("Frobber", "compassarrow.admin", "compassarrow.admin.frob"), "ca frob"));
		// The usage line names the alias that was typed.
		assertEquals(List.of("Usage: /ca add <name> [description]"), type(admin, "ca add"));
		assertEquals(List.of("Usage: /ca tp <name>"), type(admin, "ca tp"));
		assertEquals(List.of("[CompassArrow] This location does not exist."), type(admin, "ca info nowhere"));
		// Only checks that the refusal is among the console's new lines.
		assertTrue(type(server.getConsoleSender(), "ca save x").contains("Only players can use this command."));
		assertTrue(type(server.getConsoleSender(), "ca tp x").contains("Only players can use this command."));
	}
}
