/*
 * Pairs a usage string with a description and leaves placeholder filling to subclasses through
 * replace. toString yields "usage - description" after replace runs with no arguments.
 */
package me.calnonix.compassarrow.commands;

public abstract class Usage {
	
	private String usage;
	private String description;
	
	public Usage(String usage, String description) {
		this.usage = usage; 
		this.description = description;
	}
	
	abstract String replace(String s, Object... objects);
	
	String getMsg() {
		String msg = getUsage() + " - " + getDescription();
		return replace(msg);
	}
	
	public String getUsage() {
		return usage;
	}
	
	public String getUsageReplaced(Object...objects) {
		if (objects.length == 0) {
			return replace(this.usage);
		}
		return replace(this.usage, objects);
	}
	
	public String getDescription() {
		return description;
	}
	
	@Override
	public String toString() {
		return this.getMsg();
	}
	
}
