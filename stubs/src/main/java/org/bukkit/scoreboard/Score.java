// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.scoreboard;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/** One entry's score in one objective. */
public class Score {
	private final Objective objective;
	private final String entry;

	Score(Objective objective, String entry) {
		this.objective = objective;
		this.entry = entry;
	}

	public String getEntry() { return entry; }
	public Objective getObjective() { return objective; }
	public Scoreboard getScoreboard() { return objective.getScoreboard(); }

	@Deprecated
	public OfflinePlayer getPlayer() { return Bukkit.getOfflinePlayer(entry); }

	public int getScore() {
		if (objective.isUnregistered())
			throw new IllegalStateException("Unregistered scoreboard component");
		return objective.scores.getOrDefault(entry, 0);
	}

	public void setScore(int score) {
		if (objective.isUnregistered())
			throw new IllegalStateException("Unregistered scoreboard component");
		objective.scores.put(entry, score);
	}

	/**
	 * Unlike Bukkit, which throws IllegalStateException once the objective is unregistered, this
	 * stub skips that check.
	 */
	public boolean isScoreSet() { return objective.scores.containsKey(entry); }
}
