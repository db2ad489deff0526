// Stand-in for the server API: 36 slots of up to 64 items and a held slot; a stack of amount 0 or
// less is no item.
package org.bukkit.inventory;

import java.util.HashMap;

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

	/**
	 * Each item fills similar stacks up to 64, then empty slots; what finds no room is given back
	 * under the item's index.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < items.length; i++) {
			ItemStack item = items[i];
			if (item == null || item.getAmount() <= 0) continue;
			int amount = item.getAmount(), slot;
			while (amount > 0 && ((slot = first(item)) >= 0 || (slot = first(null)) >= 0)) {
				amount -= put(slot, item, amount);
			}
			if (amount > 0) left.put(i, new ItemStack(item.getType(), amount));
		}
		return left;
	}

	/** Puts up to amount of item into slot, as far as 64 go; gives how many went in. */
	private int put(int slot, ItemStack item, int amount) {
		int there = (slots[slot] == null) ? 0 : slots[slot].getAmount();
		int moved = Math.min(amount, 64 - there);
		slots[slot] = new ItemStack(item.getType(), there + moved);
		return moved;
	}

	/** The first slot with a stack similar to item and below 64, or for null the first empty slot; -1 when none. */
	private int first(ItemStack item) {
		for (int i = 0; i < slots.length; i++) {
			if (item == null ? slots[i] == null : item.isSimilar(slots[i]) && slots[i].getAmount() < 64) return i;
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
