/*
 * Tests /find, its aliases settarget and setcompass, and the paged /findlist with its aliases.
 * finderWith gives each test a player who saved a location named after itself, in lower case, and
 * then walked back to the spawn. Assertions look at chat replies, the compass target, inventory
 * slots and the world's drop record. Tests that change config.yml or locations.yml call reload in
 * a finally block to put the bundled config back.
 */
package me.calnonix.compassarrow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.Test;

class FindTest extends ServerTest
{
	static final World world = server.getWorld("world");
	
	/**
	 * A player who saves a location where it stands, then goes back to the spawn.
	 */
	static Player finderWith(String name, Location saved)
	{
		// The admin and save nodes are needed only for the "ca save" below; find itself needs
		// compassarrow.find.
		Player player = server.join(name, "compassarrow.find", "compassarrow.admin", "compassarrow.admin.save");
		player.teleport(saved);
		// Player "Mine" saves location "mine", for example.
		type(player, "ca save " + name.toLowerCase());
		player.teleport(world.getSpawnLocation());
		return player;
	}
	
	@Test
	void findGivesACompassAndMovesTheHeldItemOrDropsItWhenTheInventoryIsFull()
	{
		Location mine = new Location(world, 30, 12, -40, 0, 0);
		Player player = finderWith("Mine", mine);
		// The hand holds five stone before /find.
		player.getInventory().setItemInHand(new ItemStack(Material.STONE, 5));
		assertEquals(List.of("[CompassArrow] Your compass now points at mine."), type(player, "find mine"));
		// Compared as text because the Location class used here defines no equals.
		assertEquals(mine.toString(), player.getCompassTarget().toString());
		assertEquals("COMPASS x1", player.getInventory().getItemInHand().toString());
		// The stone the player held moves to slot 1 when the compass takes the hand.
		assertEquals("STONE x5", player.getInventory().getItem(1).toString());
		
		player.getInventory().setItemInHand(new ItemStack(Material.BREAD, 3));
		// 64 * 34 = 2176 dirt goes into the inventory, after which the assertion below expects the
		// held bread to be dropped at the player's feet.
		player.getInventory().addItem(new ItemStack(Material.DIRT, 64 * 34));
		type(player, "find mine");
		// The drop is the latest entry in world.drops and reads "BREAD x3 at" followed by the
		// player's location.
		assertEquals("BREAD x3 at " + player.getLocation(), world.drops.get(world.drops.size() - 1));
	}
	
	@Test
	void aliasesTakeOneCompassFromTheSmallestStackAndRefuseOtherWorlds()
	{
		Player player = finderWith("Lake", new Location(world, 1, 2, 3, 0, 0));
		PlayerInventory inventory = player.getInventory();
		inventory.setItem(0, new ItemStack(Material.BREAD, 2));
		// Two compass stacks, three in slot 5 and one in slot 7.
		inventory.setItem(5, new ItemStack(Material.COMPASS, 3));
		inventory.setItem(7, new ItemStack(Material.COMPASS, 1));
		assertEquals(List.of("[CompassArrow] Your compass now points at lake."), type(player, "settarget lake"));
		// The compass taken is from the smaller stack: slot 7 becomes empty and slot 5 keeps
		// three.
		assertEquals("COMPASS x1", inventory.getItemInHand().toString());
		assertEquals("COMPASS x3", inventory.getItem(5).toString());
		assertNull(inventory.getItem(7));
		// The bread from slot 0 is still somewhere in the inventory.
		assertTrue(inventory.contains(Material.BREAD));
		
		finderWith("Cave", new Location(server.getWorld("world_nether"), 1, 2, 3, 0, 0));
		// Cave lies in world_nether while the player stands in world, so the command is refused.
		assertEquals(List.of("[CompassArrow] Location cave is in another world."), type(player, "setcompass cave"));
		// After the refusal the target still lies in the player's own world.
		assertEquals(world, player.getCompassTarget().getWorld());
	}
	
	@Test
	void olderServersTakeTheSingleHandMethods()
	{
		Player player = finderWith("Old", new Location(world, 5, 5, 5, 0, 0));
		player.getInventory().setItemInHand(new ItemStack(Material.TORCH, 4));
		String version = server.getBukkitVersion();
		// By versionEqualsOrAbove, 1.8.8 is below 1.9.
		server.setBukkitVersion("1.8.8-R0.1-SNAPSHOT");
		try
		{
			assertEquals(List.of("[CompassArrow] Your compass now points at old."), type(player, "find old"));
			assertEquals("COMPASS x1", player.getInventory().getItemInHand().toString());
			// The torch that was held is kept in the inventory.
			assertTrue(player.getInventory().contains(Material.TORCH));
		}
		finally
		{
			// Restored because every test class shares this server.
			server.setBukkitVersion(version);
		}
	}
	
	@Test
	void ignoreCaseFindsTheSavedSpelling() throws IOException
	{
		Player player = finderWith("Tower", new Location(world, 9, 9, 9, 0, 0));
		// With ignore_case off, a different case does not match the saved "tower".
		assertEquals(List.of("[CompassArrow] This location does not exist."), type(player, "find TOWER"));
		try
		{
			reload(null, "ignore_case: false", "ignore_case: true");
			// The reply names the saved spelling, not the typed one.
			assertEquals(List.of("[CompassArrow] Your compass now points at tower."), type(player, "find TOWER"));
			// The whole name must match: "towers" is not taken as "tower".
			assertEquals("[CompassArrow] This location does not exist.", type(player, "find towers").get(0));
		}
		finally
		{
			reload(null);
		}
	}
	
	@Test
	void findAloneTakesTheDefaultLocationOrTheWorldSpawn() throws IOException
	{
		Player player = finderWith("Gate", new Location(world, 7, 8, 9, 0, 0));
		player.teleport(new Location(server.getWorld("world_nether"), 1, 1, 1, 0, 0));
		// With no default location set, /find alone points at the spawn of the player's current
		// world, here world_nether, not the world where Gate was saved.
		assertEquals(List.of("[CompassArrow] Your compass now points at the world spawn."), type(player, "find"));
		assertEquals(server.getWorld("world_nether").getSpawnLocation(), player.getCompassTarget());
		try
		{
			// Turns the default location on and names "gate" as that location.
			reload(null, "active: false", "active: true", "name: spawn", "name: gate");
			assertEquals(List.of("[CompassArrow] Your compass now points at gate."), type(player, "find"));
			assertEquals(7, player.getCompassTarget().getX());
			// Now the default names a location that was never saved.
			reload(null, "active: false", "active: true", "name: spawn", "name: unsaved");
			assertEquals(List.of("[CompassArrow] The default location does not exist."), type(player, "find"));
		}
		finally
		{
			reload(null);
		}
	}
	
	@Test
	void findlistPagesSortedEntriesAndShowsCoordinatesOnlyWithTheirNodeAlsoForUnloadedWorlds() throws IOException
	{
		StringBuilder locations = new StringBuilder();
		// Entries are written from p9 down to p0, so their ascending order on the page comes from
		// the sort. p3 gets a description, p9 has x=1234.5, and p8 is in the unknown world
		// "unloaded".
		for (int i = 9; i >= 0; i--)
		{
			locations.append("p" + i + ":\n" + ((i == 3) ? "  description: Three\n" : "") + "  x: " + ((i == 9) ? "1234.5" : "1.5") + "\n  y: 2\n  z: 3\n  world: " + ((i == 8) ? "unloaded" : "world") + "\n");
		}
		reload(locations.toString());
		Player reader = server.join("Reader", "compassarrow.list");
		List<String> first = type(reader, "findlist");
		// A header, eight entries and a next-page hint make 10 lines, so ten entries fill two
		// pages.
		assertEquals(10, first.size());
		assertEquals("[CompassArrow] Locations (page 1/2):", first.get(0));
		assertEquals("1) p0", first.get(1));
		assertEquals("4) p3 - Three", first.get(4));
		assertEquals("[CompassArrow] Type /findlist 2 for the next page.", first.get(9));
		// A page that is not a number gives page 1.
		assertEquals(first, type(reader, "compasslist word"));
		assertEquals(List.of("[CompassArrow] Locations (page 2/2):", "9) p8", "10) p9"), type(reader, "targetslist 2"));
		// A page past the last still prints its header, "3/2", and then the end message.
		assertEquals(List.of("[CompassArrow] Locations (page 3/2):", "[CompassArrow] There are no more locations."), type(reader, "findlist 3"));
		// Coordinates are added only with compassarrow.coords, after the world's name; 2 and 3
		// print without decimals.
		assertEquals(List.of("9) p8 (unloaded: 1.5, 2, 3)", "10) p9 (world: 1234.5, 2, 3)"),
				type(server.join("Surveyor", "compassarrow.list", "compassarrow.coords"), "findlist 2").subList(1, 3));
		// p8's world is not the player's, so it counts as another world.
		assertEquals(List.of("[CompassArrow] Location p8 is in another world."), type(server.join("Seeker", "compassarrow.find"), "find p8"));
		// Without compassarrow.list, nothing is listed.
		assertEquals(List.of("You do not have permission to see the locations."), type(server.join("Stranger"), "findlist"));
		
		reload("");
		// An empty locations.yml still gives page 1 of 1.
		assertEquals(List.of("[CompassArrow] Locations (page 1/1):", "[CompassArrow] There are no more locations."), type(reader, "findlist"));
	}
}
