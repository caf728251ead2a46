// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R2), written for this project: shapes only, so that
// code written for R2 compiles; the console server is an R3 server and never makes these.
package net.minecraft.server.v1_8_R2;

import org.bukkit.inventory.InventoryView;

public abstract class Container {
	public int windowId;

	public abstract boolean a(EntityHuman entityhuman);

	public abstract InventoryView getBukkitView();

	public void addSlotListener(EntityPlayer listener) {
	}
}
