// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.scoreboard;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.bukkit.OfflinePlayer;

/** Objectives (with their display slots) and teams. */
public class Scoreboard {
	final Map<String, Objective> objectives = new LinkedHashMap<>();
	final Map<String, Team> teams = new LinkedHashMap<>();
	final Map<DisplaySlot, Objective> slots = new EnumMap<>(DisplaySlot.class);

	public synchronized Objective registerNewObjective(String name, String criteria) {
		if (name == null || criteria == null)
			throw new IllegalArgumentException("Objective name and criteria cannot be null");
		if (name.length() > 16)
			throw new IllegalArgumentException("The name '" + name + "' is longer than the limit of 16 characters");
		if (objectives.containsKey(name))
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		Objective o = new Objective(this, name, criteria);
		objectives.put(name, o);
		return o;
	}

	public synchronized Objective getObjective(String name) { return objectives.get(name); }
	public synchronized Objective getObjective(DisplaySlot slot) { return slots.get(slot); }
	public synchronized Set<Objective> getObjectives() { return new LinkedHashSet<>(objectives.values()); }

	public synchronized void clearSlot(DisplaySlot slot) { slots.remove(slot); }

	public synchronized Team registerNewTeam(String name) {
		if (name == null || name.length() > 16)
			throw new IllegalArgumentException("Team name '" + name + "' is null or longer than 16 characters");
		if (teams.containsKey(name))
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		Team t = new Team(this, name);
		teams.put(name, t);
		return t;
	}

	public synchronized Team getTeam(String name) { return teams.get(name); }
	public synchronized Set<Team> getTeams() { return new LinkedHashSet<>(teams.values()); }

	public synchronized Team getEntryTeam(String entry) {
		for (Team t : teams.values())
			if (t.hasEntry(entry))
				return t;
		return null;
	}

	@Deprecated
	public Team getPlayerTeam(OfflinePlayer player) { return getEntryTeam(player.getName()); }

	public synchronized void resetScores(String entry) {
		for (Objective o : objectives.values())
			o.scores.remove(entry);
	}

	@Deprecated
	public void resetScores(OfflinePlayer player) { resetScores(player.getName()); }

	public synchronized Set<String> getEntries() {
		Set<String> r = new LinkedHashSet<>();
		for (Objective o : objectives.values())
			r.addAll(o.scores.keySet());
		for (Team t : teams.values())
			r.addAll(t.getEntries());
		return r;
	}

	/** The sidebar: its display name, then its entries with their scores, highest first. */
	public synchronized java.util.List<String> sidebarLines() {
		java.util.List<String> r = new ArrayList<>();
		Objective o = slots.get(DisplaySlot.SIDEBAR);
		if (o == null)
			return r;
		r.add(o.getDisplayName());
		// The sort is stable, so entries with equal scores keep the order in which they were first
		// set.
		java.util.List<Map.Entry<String, Integer>> e = new ArrayList<>(new LinkedHashMap<>(o.scores).entrySet());
		e.sort((a, b) -> b.getValue() - a.getValue());
		for (Map.Entry<String, Integer> x : e)
			r.add(x.getKey() + ": " + x.getValue());
		return r;
	}
}
