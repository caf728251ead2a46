// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;

/** An item lying in a world. */
public class Item implements Entity {
	private Location location;
	private ItemStack stack;

	public Item(Location location, ItemStack stack) {
		this.location = location;
		this.stack = stack;
	}

	public ItemStack getItemStack() { return stack; }
	public void setItemStack(ItemStack stack) { this.stack = stack; }
	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }
	public boolean isDead() { return !location.getWorld().getDroppedItems().contains(this); }

	public boolean teleport(Location l) {
		location = l.clone();
		return true;
	}

	public boolean teleport(Entity e) { return teleport(e.getLocation()); }
}
