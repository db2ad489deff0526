package me.calnonix.compassarrow;

import java.util.Collection;
import java.util.List;

import org.bukkit.command.CommandSender;

/**
 * Static helpers that send chat lines to a sender, either all of them or one page of a list.
 */
public class ChatMessages {
	public static void sendMessagesList(CommandSender sender, Collection<?> messages)
	{
		for (Object message : messages) 
		{
			sender.sendMessage(message.toString());
		}
	}
	
	public static void sendMessagePage(CommandSender sender, List<String> messages, int page, int pagesize)
	{
		if (page < 1)
		{
			page = 1;
		}
		
		int first = getFirst(messages, page, pagesize);
		int currentPageSize = getCurrentPageSize(messages, page, pagesize);
		
		for (int i = first; i < first + currentPageSize; i++)
        {
			sender.sendMessage(messages.get(i));
        }
	}
	
	public static int getLastPage(List<String> messages, int pagesize)
	{
		// Rounds up, so 25 messages at a page size of 10 give 3 pages.
		return (int) Math.ceil((double) messages.size() / pagesize);
	}
	
	public static int getFirst(List<String> messages, int page, int pagesize)
	{
		int first = pagesize * (page - 1);
		// A page past the end falls back to the last page. With 25 messages and a size of 10, page
		// 7 starts at index 20. An empty list starts at 0.
		if (first >= messages.size()) first = Math.max(0, pagesize * (getLastPage(messages, pagesize) - 1));
		return first;
	}
	
	public static int getCurrentPageSize(List<String> messages, int page, int pagesize)
	{
		int currentPageSize = pagesize;
		
		if (page >= getLastPage(messages, pagesize))
		{
			// The last page holds only the remainder: 25 % 10 = 5 lines. An exact multiple such as
			// 30 gives 0, which becomes a full page. An empty list keeps 0.
			currentPageSize = messages.size() % pagesize;
			if (currentPageSize == 0 && !messages.isEmpty()) currentPageSize = pagesize;
		}
		
		return currentPageSize;
	}
}
