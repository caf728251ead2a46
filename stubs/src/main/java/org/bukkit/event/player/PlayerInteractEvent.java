// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event.player;

import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A click with the held item (the stand-in fires right clicks in the air from "NAME use SLOT"). */
public class PlayerInteractEvent extends PlayerCancellableEvent {
	private final ItemStack item;
	private final Block clicked;

	public PlayerInteractEvent(Player who, ItemStack item, Block clickedBlock) {
		super(who);
		this.item = item;
		this.clicked = clickedBlock;
	}

	public boolean hasItem() { return item != null; }
	public ItemStack getItem() { return item; }
	public Material getMaterial() { return item == null ? Material.AIR : item.getType(); }
	public boolean hasBlock() { return clicked != null; }
	public Block getClickedBlock() { return clicked; }
}
