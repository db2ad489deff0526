// Stand-in for the server API: an item type and an amount, with no item meta.
package org.bukkit.inventory;

import org.bukkit.Material;

public class ItemStack {
	private final Material type;
	private int amount;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this.type = type;
		this.amount = amount;
	}

	public Material getType() {
		return type;
	}

	public int getAmount() {
		return amount;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public boolean isSimilar(ItemStack other) {
		return other != null && other.type == type;
	}

	@Override
	public String toString() {
		return type + " x" + amount;
	}
}
