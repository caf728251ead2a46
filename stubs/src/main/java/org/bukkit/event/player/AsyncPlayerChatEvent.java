// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event.player;

import java.util.IllegalFormatException;
import java.util.Set;

import org.bukkit.entity.Player;

public class AsyncPlayerChatEvent extends PlayerCancellableEvent {
	private String message;
	private String format = "<%1$s> %2$s";
	private final Set<Player> recipients;

	public AsyncPlayerChatEvent(boolean async, Player who, String message, Set<Player> players) {
		super(who, async);
		this.message = message;
		this.recipients = players;
	}

	public String getMessage() { return message; }
	public void setMessage(String message) { this.message = message; }
	public String getFormat() { return format; }

	/** The format is String.format'ed with the display name and the message; it is checked here. */
	public void setFormat(String format) throws IllegalFormatException, NullPointerException {
		String.format(format, player.getDisplayName(), message);
		this.format = format;
	}

	public Set<Player> getRecipients() { return recipients; }
}
