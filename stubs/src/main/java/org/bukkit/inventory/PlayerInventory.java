// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** 36 slots (0-8 the hotbar) and four armour slots. */
public interface PlayerInventory extends Inventory {
	ItemStack getHelmet();

	ItemStack getChestplate();

	ItemStack getLeggings();

	ItemStack getBoots();

	void setHelmet(ItemStack item);

	void setChestplate(ItemStack item);

	void setLeggings(ItemStack item);

	void setBoots(ItemStack item);

	ItemStack[] getArmorContents();

	void setArmorContents(ItemStack[] items);

	ItemStack getItemInHand();

	void setItemInHand(ItemStack item);

	int getHeldItemSlot();

	void setHeldItemSlot(int slot);

	HumanEntity getHolder();
}
