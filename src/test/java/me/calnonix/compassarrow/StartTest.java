/*
 * Checks the start-up output recorded when ServerTest's static block first enabled the plugin, the
 * labels that got registered, and that disabling the plugin writes locations.yml.
 */
package me.calnonix.compassarrow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

import me.calnonix.compassarrow.config.Config;

class StartTest extends ServerTest
{
	@Test
	void startCopiesFilesChecksForUpdatesAndRegistersEveryLabel()
	{
		// These are the first lines the console ever received, so they come from enabling the
		// plugin whatever test ran before. The update version shown is the Updates handler's
		// default answer.
		List<String> console = server.getConsoleSender().messages.stream().map(ChatColor::stripColor).toList();
		assertEquals(List.of("[CompassArrow] The config.yml file has been successfully created.",
				"[CompassArrow] The locations.yml file has been successfully created.",
				"[CompassArrow] Using locale en",
				"[CompassArrow] An update for CompassArrow has been found! (v9.0.0)",
				"[CompassArrow] Download: https://www.spigotmc.org/resources/compassarrow.49141/"), console.subList(0, 5));
		assertTrue(Files.isRegularFile(data.resolve("config.yml")) && Files.isRegularFile(data.resolve("locations.yml")));
		
		Player player = server.join("Starter", "compassarrow.list", "compassarrow.find");
		// The labels are accepted with or without the "compassarrow:" prefix, and in mixed case.
		for (String label : List.of("ca", "compassarrow", "CompassArrow:ca", "compassarrow:compassarrow"))
		{
			// Starter has no admin node, so each /ca label gives only the version line.
			assertEquals(List.of(versionLine()), type(player, label));
		}
		for (String label : List.of("find", "settarget", "setcompass", "compassarrow:find", "compassarrow:settarget", "compassarrow:setcompass"))
		{
			assertEquals(List.of("[CompassArrow] Your compass now points at the world spawn."), type(player, label));
		}
		for (String label : List.of("findlist", "targetslist", "compasslist", "compassarrow:findlist", "compassarrow:targetslist", "compassarrow:compasslist"))
		{
			// The label is the failure message, showing which alias failed.
			assertTrue(type(player, label).get(0).startsWith("[CompassArrow] Locations (page 1/"), label);
		}
	}
	
	@Test
	void stopWritesLocations() throws IOException
	{
		Player player = server.join("Stopper", "compassarrow.admin", "compassarrow.admin.save");
		type(player, "ca save atstop");
		// Changes the description only in memory, so just the write on disable can put it in the
		// file.
		Config.getLocation("atstop").setDescription("unsaved");
		try
		{
			server.disablePlugin();
			assertTrue(Files.readString(data.resolve("locations.yml")).contains("description: unsaved"));
		}
		finally
		{
			// Disabling the plugin clears I18n's static instance, and later tests need getMessage.
			// Only that instance is restored.
			plugin.i18n.onEnable();
		}
	}
}
