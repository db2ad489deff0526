/*
 * Runs Updater against ServerTest's local HTTP handler, whose reply is set through the static
 * fields of Updates. The held latch makes a request wait until the test releases it. After each
 * test the default answer and status return and any held request is released.
 */
package me.calnonix.compassarrow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTimeout;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import me.calnonix.compassarrow.updater.UpdateResult;
import me.calnonix.compassarrow.updater.Updater;

class UpdateTest extends ServerTest
{
	@AfterEach
	void answerNewer()
	{
		Updates.status = 200;
		Updates.answer = "9.0.0";
		// Releases a request still held. On a latch already at zero this does nothing.
		Updates.held.countDown();
	}
	
	@Test
	void permittedPlayerIsToldOfANewerVersionTwentyTicksAfterTheAnswerWhileTheServerGoesOn() throws InterruptedException
	{
		Updates.answer = "9.1";
		Updates.held = new CountDownLatch(1);
		// Join must return within two seconds while the update answer is still held back.
		Player permitted = assertTimeout(Duration.ofSeconds(2), () -> server.join("Operator", "compassarrow.update"));
		Player other = server.join("Visitor");
		Updates.held.countDown();
		server.getScheduler().awaitAsyncTasks();
		// Ticks 1 to 19 deliver nothing after the answer arrives.
		for (int tick = 1; tick < 20; tick++) server.getScheduler().tick();
		assertEquals(List.of(), permitted.messages);
		server.getScheduler().tick();
		assertEquals(List.of("\u00a73An update for CompassArrow has been found! (v9.1)",
				"\u00a73Download: https://www.spigotmc.org/resources/compassarrow.49141/"), permitted.messages);
		// Visitor lacks compassarrow.update and hears nothing.
		assertEquals(List.of(), other.messages);
	}
	
	@Test
	void sameOrOlderVersionsErrorsTheSettingOffAndASilentServer() throws IOException
	{
		String current = plugin.getDescription().getVersion();
		// The same version with a "-SNAPSHOT" suffix is not newer.
		Updates.answer = current + "-SNAPSHOT";
		assertEquals(UpdateResult.NO_UPDATE, Updater.checkForUpdates());
		// NO_UPDATE carries the running version.
		assertEquals(current, UpdateResult.NO_UPDATE.getVersion());
		Updates.answer = "0.9";
		assertEquals(UpdateResult.NO_UPDATE, Updater.checkForUpdates());
		Updates.answer = "not a version";
		// An answer that does not parse as a version gives FAIL, as does status 500 below.
		assertEquals(UpdateResult.FAIL, Updater.checkForUpdates());
		Updates.answer = "9.0.0";
		Updates.status = 500;
		assertEquals(UpdateResult.FAIL, Updater.checkForUpdates());
		
		int requests = Updates.requests;
		try
		{
			reload(null, "check_for_updates: true", "check_for_updates: false");
			assertEquals(UpdateResult.DISABLED, Updater.checkForUpdates());
			// With the check turned off, no request reaches the server.
			assertEquals(requests, Updates.requests);
		}
		finally
		{
			reload(null);
		}
		
		Updates.status = 200;
		Updates.held = new CountDownLatch(1);
		// While the answer is held back, the call gives FAIL; the AfterEach method then releases
		// the waiting handler.
		assertEquals(UpdateResult.FAIL, Updater.checkForUpdates());
	}
}
