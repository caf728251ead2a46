// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R2), written for this project: shapes only, so that
// code written for R2 compiles; the console server is an R3 server and never makes these.
package net.minecraft.server.v1_8_R2;

import org.bukkit.inventory.InventoryView;

public class ContainerAnvil extends Container {
	public ContainerAnvil(PlayerInventory playerinventory, World world, BlockPosition position, EntityHuman entityhuman) {
	}

	public boolean a(EntityHuman entityhuman) { return false; }

	public InventoryView getBukkitView() {
		throw new UnsupportedOperationException("The stand-in is a v1_8_R3 server");
	}
}
