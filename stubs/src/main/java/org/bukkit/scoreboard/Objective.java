// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.scoreboard;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.OfflinePlayer;

public class Objective {
	private final Scoreboard board;
	private final String name, criteria;
	private String displayName;
	final Map<String, Integer> scores = Collections.synchronizedMap(new LinkedHashMap<>());
	private boolean unregistered;

	Objective(Scoreboard board, String name, String criteria) {
		this.board = board;
		this.name = name;
		// Criteria are only stored in this stub. A Bukkit server updates scores for built-in
		// criteria such as health by itself.
		this.criteria = criteria;
		this.displayName = name;
	}

	private void check() {
		if (unregistered)
			throw new IllegalStateException("Unregistered scoreboard component");
	}

	public String getName() { check(); return name; }
	public String getCriteria() { check(); return criteria; }
	public String getDisplayName() { check(); return displayName; }
	public Scoreboard getScoreboard() { return unregistered ? null : board; }

	public void setDisplayName(String displayName) {
		check();
		if (displayName == null || displayName.length() > 32)
			throw new IllegalArgumentException("Display name '" + displayName + "' is null or longer than 32 characters");
		this.displayName = displayName;
	}

	public DisplaySlot getDisplaySlot() {
		check();
		synchronized (board) {
			for (Map.Entry<DisplaySlot, Objective> e : board.slots.entrySet())
				if (e.getValue() == this)
					return e.getKey();
		}
		return null;
	}

	public void setDisplaySlot(DisplaySlot slot) {
		check();
		synchronized (board) {
			board.slots.values().removeIf(o -> o == this);
			if (slot != null)
				board.slots.put(slot, this);
		}
	}

	public Score getScore(String entry) {
		check();
		if (entry == null)
			throw new IllegalArgumentException("Entry cannot be null");
		if (entry.length() > 40)
			throw new IllegalArgumentException("Score '" + entry + "' is longer than the limit of 40 characters");
		return new Score(this, entry);
	}

	@Deprecated
	public Score getScore(OfflinePlayer player) { return getScore(player.getName()); }

	public void unregister() {
		check();
		synchronized (board) {
			board.objectives.remove(name);
			board.slots.values().removeIf(o -> o == this);
		}
		unregistered = true;
	}

	boolean isUnregistered() { return unregistered; }
}
