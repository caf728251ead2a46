// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event.player;

import org.bukkit.entity.Item;
import org.bukkit.entity.Player;

public class PlayerPickupItemEvent extends PlayerCancellableEvent {
	private final Item item;
	private final int remaining;

	public PlayerPickupItemEvent(Player player, Item item, int remaining) {
		super(player);
		this.item = item;
		this.remaining = remaining;
	}

	public Item getItem() { return item; }
	public int getRemaining() { return remaining; }
}
