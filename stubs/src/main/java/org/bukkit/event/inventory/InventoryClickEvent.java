// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Cancellable;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent extends InventoryEvent implements Cancellable {
	private final int rawSlot;
	private final ClickType click;
	private boolean cancel;

	public InventoryClickEvent(InventoryView view, int rawSlot, ClickType click) {
		super(view);
		this.rawSlot = rawSlot;
		this.click = click;
	}

	public HumanEntity getWhoClicked() { return transaction.getPlayer(); }
	public int getRawSlot() { return rawSlot; }
	/** The slot number within the clicked inventory. */
	public int getSlot() { return transaction.convertSlot(rawSlot); }
	public Inventory getClickedInventory() { return transaction.getInventory(rawSlot); }
	/** The clicked item, or null for an empty slot. */
	public ItemStack getCurrentItem() { return transaction.getItem(rawSlot); }
	public void setCurrentItem(ItemStack item) { getClickedInventory().setItem(getSlot(), item); }
	public ClickType getClick() { return click; }
	public boolean isLeftClick() { return click.isLeftClick(); }
	public boolean isRightClick() { return click.isRightClick(); }
	public boolean isShiftClick() { return click.isShiftClick(); }
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
