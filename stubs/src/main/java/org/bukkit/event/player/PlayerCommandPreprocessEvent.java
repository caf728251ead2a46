// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

/** Fired with the whole typed line ("/command args") before the command runs. */
public class PlayerCommandPreprocessEvent extends PlayerCancellableEvent {
	private String message;

	public PlayerCommandPreprocessEvent(Player player, String message) {
		super(player);
		this.message = message;
	}

	public String getMessage() { return message; }
	public void setMessage(String command) { this.message = command; }
}
