// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.scoreboard;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/** A scoreboard team: prefix, suffix and members (an entry is in at most one team of its scoreboard). */
public class Team {
	private final Scoreboard board;
	private final String name;
	private String displayName, prefix = "", suffix = "";
	private boolean friendlyInvisibles, friendlyFire = true;
	private final Set<String> entries = Collections.synchronizedSet(new LinkedHashSet<>());
	private boolean unregistered;

	Team(Scoreboard board, String name) {
		this.board = board;
		this.name = name;
		this.displayName = name;
	}

	private void check() {
		if (unregistered)
			throw new IllegalStateException("Unregistered scoreboard component");
	}

	private static String limit(String what, String value) {
		if (value == null || value.length() > 16)
			throw new IllegalArgumentException(what + " '" + value + "' is null or longer than the limit of 16 characters");
		return value;
	}

	public String getName() { check(); return name; }
	public Scoreboard getScoreboard() { return unregistered ? null : board; }
	public String getDisplayName() { check(); return displayName; }
	/**
	 * Team display names are capped at 16 characters in this stub. Bukkit 1.8 allows 32.
	 */
	public void setDisplayName(String v) { check(); displayName = limit("Display name", v); }
	public String getPrefix() { check(); return prefix; }
	public void setPrefix(String v) { check(); prefix = limit("Prefix", v); }
	public String getSuffix() { check(); return suffix; }
	public void setSuffix(String v) { check(); suffix = limit("Suffix", v); }
	public boolean canSeeFriendlyInvisibles() { check(); return friendlyInvisibles; }
	public void setCanSeeFriendlyInvisibles(boolean v) { check(); friendlyInvisibles = v; }
	public boolean allowFriendlyFire() { check(); return friendlyFire; }
	public void setAllowFriendlyFire(boolean v) { check(); friendlyFire = v; }

	public void addEntry(String entry) {
		check();
		if (entry == null)
			throw new IllegalArgumentException("Entry cannot be null");
		synchronized (board) {
			for (Team t : board.teams.values())
				t.entries.remove(entry);
		}
		entries.add(entry);
	}

	public boolean removeEntry(String entry) {
		check();
		if (entry == null)
			throw new IllegalArgumentException("Entry cannot be null");
		return entries.remove(entry);
	}

	@Deprecated
	public void addPlayer(OfflinePlayer player) {
		if (player == null)
			throw new IllegalArgumentException("OfflinePlayer cannot be null");
		addEntry(player.getName());
	}

	@Deprecated
	public boolean removePlayer(OfflinePlayer player) {
		if (player == null)
			throw new IllegalArgumentException("OfflinePlayer cannot be null");
		return removeEntry(player.getName());
	}

	public boolean hasEntry(String entry) { check(); return entries.contains(entry); }
	@Deprecated
	public boolean hasPlayer(OfflinePlayer player) { return hasEntry(player.getName()); }

	public Set<String> getEntries() {
		check();
		synchronized (entries) {
			return new LinkedHashSet<>(entries);
		}
	}

	@Deprecated
	public Set<OfflinePlayer> getPlayers() {
		Set<OfflinePlayer> r = new LinkedHashSet<>();
		for (String e : getEntries())
			r.add(Bukkit.getOfflinePlayer(e));
		return r;
	}

	public int getSize() { check(); return entries.size(); }

	public void unregister() {
		check();
		synchronized (board) {
			board.teams.remove(name);
		}
		unregistered = true;
	}
}
