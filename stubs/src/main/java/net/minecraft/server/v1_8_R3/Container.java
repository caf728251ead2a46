// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

import org.bukkit.inventory.InventoryView;

/** A window on the server side. */
public abstract class Container {
	public int windowId;

	/** Whether the player may still use this window (checked on the tick after it opens). */
	public abstract boolean a(EntityHuman entityhuman);

	public abstract InventoryView getBukkitView();

	/** Adds the player as listener of the slots; the client then gets the window's contents. */
	public void addSlotListener(EntityPlayer listener) {
		listener.getBukkitEntity().windowListened(this);
	}
}
