// Stand-in for the server API: 36 slots and a held slot; a stack of amount 0 or less is no item.
package org.bukkit.inventory;

import org.bukkit.Bukkit;
import org.bukkit.Material;

public class PlayerInventory {
	private final ItemStack[] slots = new ItemStack[36];
	private final int heldSlot = 0;

	public ItemStack getItem(int slot) {
		return slots[slot];
	}

	public void setItem(int slot, ItemStack item) {
		slots[slot] = (item == null || item.getAmount() <= 0) ? null : item;
	}

	public ItemStack[] getContents() {
		return slots.clone();
	}

	public boolean contains(Material type) {
		for (ItemStack item : slots) {
			if (item != null && item.getAmount() > 0 && item.getType() == type) return true;
		}
		return false;
	}

	/** Each item joins the first similar stack, else the first empty slot. */
	public void addItem(ItemStack... items) {
		for (ItemStack item : items) {
			if (item == null || item.getAmount() <= 0) continue;
			int slot = first(item);
			if (slot >= 0) slots[slot].setAmount(slots[slot].getAmount() + item.getAmount());
			else if ((slot = first(null)) >= 0) slots[slot] = item;
		}
	}

	/** The first slot with a stack similar to item, or for null the first empty slot; -1 when none. */
	private int first(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item == null ? slots[i] == null : item.isSimilar(slots[i])) return i;
		}
		return -1;
	}

	public ItemStack getItemInHand() {
		return slots[heldSlot];
	}

	public void setItemInHand(ItemStack item) {
		setItem(heldSlot, item);
	}

	public ItemStack getItemInMainHand() {
		requireMainHand();
		return getItemInHand();
	}

	public void setItemInMainHand(ItemStack item) {
		requireMainHand();
		setItemInHand(item);
	}

	/** A server below 1.9 has only the single-hand methods. */
	private static void requireMainHand() {
		String[] version = Bukkit.getServer().getBukkitVersion().split("[.-]");
		if (Integer.parseInt(version[0]) == 1 && Integer.parseInt(version[1]) < 9) {
			throw new NoSuchMethodError("main hand on " + Bukkit.getServer().getBukkitVersion());
		}
	}

	@Override
	public String toString() {
		StringBuilder text = new StringBuilder("held slot " + heldSlot + ", slots {");
		for (int i = 0; i < slots.length; i++) {
			if (slots[i] != null) text.append(" ").append(i).append(": ").append(slots[i]);
		}
		return text.append(" }").toString();
	}
}
