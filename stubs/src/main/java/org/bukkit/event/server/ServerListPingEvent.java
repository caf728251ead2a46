// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event.server;

import java.net.InetAddress;

import org.bukkit.event.Event;

/**
 * Unlike Bukkit's, it neither implements Iterable<Player> nor offers a server icon.
 */
public class ServerListPingEvent extends Event {
	private final InetAddress address;
	private String motd;
	private final int numPlayers;
	private int maxPlayers;

	public ServerListPingEvent(InetAddress address, String motd, int numPlayers, int maxPlayers) {
		this.address = address;
		this.motd = motd;
		this.numPlayers = numPlayers;
		this.maxPlayers = maxPlayers;
	}

	public InetAddress getAddress() { return address; }
	public String getMotd() { return motd; }
	public void setMotd(String motd) { this.motd = motd; }
	public int getNumPlayers() { return numPlayers; }
	public int getMaxPlayers() { return maxPlayers; }
	public void setMaxPlayers(int maxPlayers) { this.maxPlayers = maxPlayers; }
}
