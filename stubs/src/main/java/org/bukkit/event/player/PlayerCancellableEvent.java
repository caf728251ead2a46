// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;

/** Stand-in helper: a player event that can be cancelled. */
abstract class PlayerCancellableEvent extends PlayerEvent implements Cancellable {
	private boolean cancel;

	PlayerCancellableEvent(Player who) {
		super(who);
	}

	PlayerCancellableEvent(Player who, boolean async) {
		super(who, async);
	}

	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }
}
