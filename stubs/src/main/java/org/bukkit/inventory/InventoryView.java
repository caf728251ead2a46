// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** What a player has open: a top inventory (the menu) over the player's own inventory. */
public class InventoryView {
	private final Inventory top;
	private final Inventory bottom;
	private final HumanEntity player;

	public InventoryView(Inventory top, Inventory bottom, HumanEntity player) {
		this.top = top;
		this.bottom = bottom;
		this.player = player;
	}

	public Inventory getTopInventory() { return top; }
	public Inventory getBottomInventory() { return bottom; }
	public HumanEntity getPlayer() { return player; }
	public String getTitle() { return top.getTitle(); }

	/** Raw slots count the top inventory first, then the player's inventory (its slots 9-35, then the hotbar 0-8). */
	public int convertSlot(int rawSlot) {
		if (rawSlot < top.getSize())
			return rawSlot;
		int r = rawSlot - top.getSize();
		return r < 27 ? r + 9 : r - 27;
	}

	public Inventory getInventory(int rawSlot) {
		return rawSlot < top.getSize() ? top : bottom;
	}

	public ItemStack getItem(int rawSlot) {
		return getInventory(rawSlot).getItem(convertSlot(rawSlot));
	}

	public void close() {
		player.closeInventory();
	}
}
