// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerJoinEvent extends PlayerEvent {
	private String message;

	public PlayerJoinEvent(Player who, String joinMessage) {
		super(who);
		this.message = joinMessage;
	}

	public String getJoinMessage() { return message; }
	public void setJoinMessage(String joinMessage) { this.message = joinMessage; }
}
