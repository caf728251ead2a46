// Stand-in for the 1.8 CraftBukkit server, written for this project.
package org.bukkit.craftbukkit;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/** A player known by name only (not online). */
public class CraftOfflinePlayer implements OfflinePlayer {
	private final ConsoleServer server;
	private final String name;

	CraftOfflinePlayer(ConsoleServer server, String name) {
		this.server = server;
		this.name = name;
	}

	public String getName() { return name; }
	public boolean isOnline() { return getPlayer() != null; }
	public Player getPlayer() { return Bukkit.getPlayerExact(name); }
	public boolean isOp() { return server.isOp(name); }
	public void setOp(boolean op) { server.setOp(name, op); }

	/**
	 * Equality and hash here go by name, while CraftBukkit's offline players compare by UUID.
	 */
	@Override
	public boolean equals(Object o) { return o instanceof OfflinePlayer && name.equals(((OfflinePlayer) o).getName()); }

	@Override
	public int hashCode() { return name.hashCode(); }
}
