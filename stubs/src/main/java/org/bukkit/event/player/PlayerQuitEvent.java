// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerQuitEvent extends PlayerEvent {
	private String message;

	public PlayerQuitEvent(Player who, String quitMessage) {
		super(who);
		this.message = quitMessage;
	}

	public String getQuitMessage() { return message; }
	public void setQuitMessage(String quitMessage) { this.message = quitMessage; }
}
