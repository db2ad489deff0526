// Stand-in for the server API: chat colours, written into text as '\u00a7' and a code.
package org.bukkit;

public enum ChatColor {
	DARK_GREEN('2'), DARK_AQUA('3'), GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), RESET('r');

	private final char code;

	ChatColor(char code) {
		this.code = code;
	}

	@Override
	public String toString() {
		return "\u00a7" + code;
	}

	/** What a plain console shows: the text without its colour codes. */
	public static String stripColor(String text) {
		return text.replaceAll("\u00a7.", "");
	}
}
