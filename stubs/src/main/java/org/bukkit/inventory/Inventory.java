// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.inventory;

import java.util.HashMap;

public interface Inventory {
	int getSize();

	String getName();

	String getTitle();

	/** The item in the slot, or null when it is empty. */
	ItemStack getItem(int index);

	void setItem(int index, ItemStack item);

	ItemStack[] getContents();

	void setContents(ItemStack[] items);

	HashMap<Integer, ItemStack> addItem(ItemStack... items);

	int firstEmpty();

	void clear();

	void clear(int index);

	InventoryHolder getHolder();
}
