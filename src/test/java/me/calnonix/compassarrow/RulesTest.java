/*
 * Calls helpers of the plugin directly rather than through commands: the paging of ChatMessages,
 * the version comparison of Utils and I18n's message lookup in the locale set by config.yml.
 */
package me.calnonix.compassarrow;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class RulesTest extends ServerTest
{
	/**
	 * Gives the texts "0" to count - 1.
	 */
	static List<String> numbers(int count)
	{
		List<String> numbers = new ArrayList<>();
		for (int i = 0; i < count; i++) numbers.add(String.valueOf(i));
		return numbers;
	}
	
	@Test
	void pagingKeepsTheRemainderForTheLastPageAndNothingForAnEmptyList()
	{
		Player reader = server.join("Pager");
		// 25 lines at 10 a page give 3 pages, the last with the remaining 5.
		assertEquals(3, ChatMessages.getLastPage(numbers(25), 10));
		ChatMessages.sendMessagePage(reader, numbers(25), 3, 10);
		assertEquals(List.of("20", "21", "22", "23", "24"), reader.messages);
		reader.messages.clear();
		// A page past the last sends the last page's lines.
		ChatMessages.sendMessagePage(reader, numbers(25), 7, 10);
		assertEquals(List.of("20", "21", "22", "23", "24"), reader.messages);
		reader.messages.clear();
		// 30 lines fill page 3 exactly and do not create an empty fourth page.
		ChatMessages.sendMessagePage(reader, numbers(30), 3, 10);
		assertEquals(numbers(30).subList(20, 30), reader.messages);
		reader.messages.clear();
		// An empty list sends nothing, even for page 1.
		ChatMessages.sendMessagePage(reader, numbers(0), 1, 10);
		assertEquals(List.of(), reader.messages);
	}
	
	@Test
	void versionComparison()
	{
		// Parts after the first '-' do not count, and parts compare as numbers: 12 > 9 even though
		// "12" < "9" as text.
		assertTrue(Utils.versionEqualsOrAbove("1.12.2-R0.1-SNAPSHOT", "1.9"));
		assertFalse(Utils.versionEqualsOrAbove("1.8.8-R0.1-SNAPSHOT", "1.9"));
		// A missing part counts as equal to 0, so 1.12 and 1.12.0 are equal.
		assertTrue(Utils.versionEqualsOrAbove("1.12", "1.12.0") && Utils.versionEqualsOrBelow("1.12", "1.12.0"));
		assertFalse(Utils.versionEqualsOrBelow("1.0.1", "1.0"));
		assertTrue(Utils.versionEqualsOrBelow("0.9.9", "1.0.0"));
		assertFalse(Utils.versionEqualsOrAbove("1.2.9", "1.3"));
	}
	
	@Test
	void messagesComeInTheConfiguredLocaleWithTheirArgumentsInPlace() throws IOException
	{
		// The bundled config uses locale en.
		assertEquals("The description of a is now b.", I18n.getMessage("description_set", "a", "b"));
		try
		{
			reload(null, "locale: en", "locale: de");
			assertEquals("Die Beschreibung von a ist jetzt b.", I18n.getMessage("description_set", "a", "b"));
			// Command replies come in German too.
			assertEquals(List.of("[CompassArrow] Dieser Ort existiert nicht."), type(server.join("Leser", "compassarrow.find"), "find nirgends"));
		}
		finally
		{
			reload(null);
		}
	}
}
