// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.inventory.CraftInventory;
import org.bukkit.inventory.InventoryView;

/** An anvil window: slots 0 and 1 the inputs, slot 2 the result. */
public class ContainerAnvil extends Container {
	private final InventoryView view;
	private final World world;
	private final BlockPosition position;

	public ContainerAnvil(PlayerInventory playerinventory, World world, BlockPosition position, EntityHuman entityhuman) {
		this.world = world;
		this.position = position;
		CraftInventory top = new CraftInventory(null, 3, "Repairing", true);
		view = new InventoryView(top, playerinventory.getBukkit(), entityhuman.getBukkitEntity());
	}

	/** Usable only while an anvil stands at its position (the stand-in worlds hold none). */
	@Override
	public boolean a(EntityHuman entityhuman) {
		return world.getWorld().getBlockAt(position.getX(), position.getY(), position.getZ()).getType().name().equals("ANVIL");
	}

	@Override
	public InventoryView getBukkitView() { return view; }
}
