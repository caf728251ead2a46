// Stand-in for the 1.8 CraftBukkit server, written for this project.
package org.bukkit.craftbukkit.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/** A player's inventory: 36 slots (0-8 the hotbar) plus helmet, chestplate, leggings and boots. */
public class CraftInventoryPlayer extends CraftInventory implements PlayerInventory {
	private final HumanEntity owner;
	/**
	 * Armor lives in its own array, so getItem and setItem cannot reach it and throw past slot 35,
	 * unlike CraftBukkit, which maps slots 36 to 39 onto the armor.
	 */
	private final ItemStack[] armor = new ItemStack[4];
	private volatile int held;

	public CraftInventoryPlayer(HumanEntity owner) {
		super(owner, 36, "container.inventory", false);
		this.owner = owner;
	}

	@Override
	public HumanEntity getHolder() { return owner; }

	private synchronized ItemStack armor(int i) { return armor[i]; }

	private synchronized void armor(int i, ItemStack item) {
		armor[i] = item == null || item.getType() == org.bukkit.Material.AIR ? null : item.clone();
	}

	public ItemStack getBoots() { return armor(0); }
	public ItemStack getLeggings() { return armor(1); }
	public ItemStack getChestplate() { return armor(2); }
	public ItemStack getHelmet() { return armor(3); }
	public void setBoots(ItemStack item) { armor(0, item); }
	public void setLeggings(ItemStack item) { armor(1, item); }
	public void setChestplate(ItemStack item) { armor(2, item); }
	public void setHelmet(ItemStack item) { armor(3, item); }
	public synchronized ItemStack[] getArmorContents() { return armor.clone(); }

	public synchronized void setArmorContents(ItemStack[] items) {
		for (int i = 0; i < 4; i++)
			armor(i, items != null && i < items.length ? items[i] : null);
	}

	public ItemStack getItemInHand() { return getItem(held); }
	public void setItemInHand(ItemStack item) { setItem(held, item); }
	public int getHeldItemSlot() { return held; }

	public void setHeldItemSlot(int slot) {
		if (slot < 0 || slot > 8)
			throw new IllegalArgumentException("Slot is not between 0 and 8 inclusive");
		held = slot;
	}
}
