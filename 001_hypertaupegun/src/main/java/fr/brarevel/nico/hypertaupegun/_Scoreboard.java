/*
 * Builds and maintains a sidebar scoreboard for the game, plus a health objective shown in the
 * player list. Each sidebar line is a fake offline-player entry whose fixed score sets its place:
 * episode 5, players 4, teams 3, a blank spacer 2 and the timer 1. The update methods never edit a
 * line in place; they reset the old entry and register a new one with the same score. The finished
 * board is also handed to HTGTeam through its static field.
 */
package fr.brarevel.nico.hypertaupegun;

import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class _Scoreboard {

	private HyperTaupeGun p;
	/**
	 * Sidebar objective whose entries are the text lines; the health objective is held only in a
	 * local.
	 */
	private Objective obj;
	public Scoreboard s;

	/**
	 * Current entries, kept so the update methods can reset the old text before adding the new
	 * one.
	 */
	private Score episode, players, teams, time;

	public _Scoreboard(HyperTaupeGun plugin) {
		this.p = plugin;

		ScoreboardManager sm = Bukkit.getScoreboardManager();
		this.s = sm.getNewScoreboard();
		this.obj = this.s.registerNewObjective("score", "dummy");
		this.obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		this.obj.setDisplayName(this.p.v.title);
		Objective obj = this.s.registerNewObjective("life", "health");
		obj.setDisplayName("life");
		obj.setDisplaySlot(DisplaySlot.PLAYER_LIST);

		this.episode = this.obj.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY + "Episode " + ChatColor.WHITE + "0"));
		this.episode.setScore(5);

		this.players = this.obj
				.getScore(Bukkit.getOfflinePlayer(
						ChatColor.WHITE + "" + Bukkit.getServer().getOnlinePlayers().size() + ChatColor.GRAY + " joueurs"));
		this.players.setScore(4);

		this.teams = this.obj
				.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE + "" + this.p.v.teamsList.size() + ChatColor.GRAY + " teams"));
		this.teams.setScore(3);

		// A gold-coloured space gives a blank spacer line between the team count and the timer.
		this.obj.getScore(Bukkit.getOfflinePlayer(ChatColor.GOLD + " ")).setScore(2);

		this.time = this.obj
				.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE + "00" + ChatColor.GRAY + ":" + ChatColor.WHITE + "00"));
		this.time.setScore(1);

		// HTGTeam reads the board through this static field, so this constructor must run before
		// team code uses it.
		HTGTeam.sb = s;
	}

	public void setEpisode(int i) {
		this.s.resetScores(this.episode.getEntry());
		this.episode = this.obj.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY + "Episode " + ChatColor.WHITE + i));
		this.episode.setScore(5);
	}

	public void reloadPlayers() {
		this.s.resetScores(this.players.getEntry());
		this.players = this.obj
				.getScore(Bukkit.getOfflinePlayer(
						ChatColor.WHITE + "" + Bukkit.getServer().getOnlinePlayers().size() + ChatColor.GRAY + " joueurs"));
		this.players.setScore(4);
	}

	public void reloadTeams() {
		this.s.resetScores(this.teams.getEntry());
		this.teams = this.obj
				.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE + "" + this.p.v.teamsList.size() + ChatColor.GRAY + " teams"));
		this.teams.setScore(3);
	}

	/**
	 * Builds an mm:ss line with zero-padding, e.g. setTime(5, 7) gives "05:07" and setTime(0, 0)
	 * gives "00:00".
	 */
	public void setTime(int mins, int s) {
		String time = ChatColor.WHITE + "";

		if (mins > 9) {
			time = mins + "" + ChatColor.GRAY + ":";
		} else {
			if (mins == 0) {
				time = "00" + ChatColor.GRAY + ":";
			} else {
				time = "0" + mins + ChatColor.GRAY + ":";
			}
		}

		if (s > 9) {
			time += ChatColor.WHITE + "" + s;
		} else {
			if (s == 0) {
				time += ChatColor.WHITE + "00";
			} else {
				time += ChatColor.WHITE + "0" + s + "";
			}
		}

		// The old entry text is captured before this.time is replaced, so that entry can be
		// removed after the new line is shown.
		String below = this.time.getEntry() + "";

		this.time = this.obj.getScore(Bukkit.getOfflinePlayer(time));
		this.time.setScore(1);

		this.s.resetScores(below);
	}
}
