/*
 * Builds the one scoreboard shared by all players. It holds a sidebar of episode, player count,
 * team count and timer with a blank spacer, plus a health objective in the player list. Each
 * sidebar line is a fake player entry named by its text, so updating a line resets the old entry
 * and scores a new one. The scores 5 down to 1 only fix the order of the lines. The constructor
 * also hands the board to STGTeam.sb, so it must run before any team is created.
 */
package fr.brarevel.nico.supertaupegun.utils;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class _Scoreboard {
	
	private SuperTaupeGun plugin;
	
	private Objective obj;
	public Scoreboard s;
	
	private Score episode;
	private Score players;
	private Score teams;
	private Score time;
	
	public _Scoreboard(SuperTaupeGun plugin) {
		this.plugin = plugin;
		
		ScoreboardManager sm = Bukkit.getScoreboardManager();
		s = sm.getNewScoreboard();
		
		obj = s.registerNewObjective("score", "dummy");
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		obj.setDisplayName(this.plugin.v.title);
		
		// This local obj shadows the field, so the health objective is not kept; the code below
		// uses this.obj, the sidebar.
		Objective obj = s.registerNewObjective("life", "health");
		obj.setDisplayName("life");
		obj.setDisplaySlot(DisplaySlot.PLAYER_LIST);
		
		episode 	= this.obj.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY + "Episode " + ChatColor.WHITE + "0"));
		episode.setScore(5);
			
		players 	= this.obj.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE + "" + Bukkit.getServer().getOnlinePlayers().size() + ChatColor.GRAY + " joueurs"));
		players.setScore(4);

		teams 		= this.obj.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE + "" + this.plugin.v.teamsList.size() + ChatColor.GRAY + " teams"));
		teams.setScore(3);
		
		// Gold followed by a space gives an entry that looks blank but is still a unique name.
		this.obj.getScore(Bukkit.getOfflinePlayer(ChatColor.GOLD + " ")).setScore(2);
			
		time		= this.obj.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE + "00" + ChatColor.GRAY + ":" + ChatColor.WHITE + "00"));
		time.setScore(1);
		
		STGTeam.sb = s;
	}
	
	public void setEpisode(int episode) {
		// The old entry is reset through the stored Score, since its text no longer matches the
		// new value.
		s.resetScores(this.episode.getEntry());
		this.episode = obj.getScore(Bukkit.getOfflinePlayer(ChatColor.GRAY + "Episode "
				+ ChatColor.WHITE + episode));
		this.episode.setScore(5);
	}

	public void reloadPlayers() {
		s.resetScores(players.getEntry());
		players 	= obj.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE + ""
							+ Bukkit.getServer().getOnlinePlayers().size() + ChatColor.GRAY + " joueurs"));
		players.setScore(4);
	}

	public void reloadTeams() {
		s.resetScores(teams.getEntry());
		teams 		= obj.getScore(Bukkit.getOfflinePlayer(ChatColor.WHITE + "" + this.plugin.v.teamsList.size()
										+ ChatColor.GRAY + " teams"));
		teams.setScore(3);
	}
	
	public void setTime(int mins, int secs) {
		String time = ChatColor.WHITE.toString();
		// Pads both fields to two digits: 5 minutes and 7 seconds give "05:07", and 12 minutes and
		// 0 seconds give "12:00".
		if(mins > 9) time = mins + ChatColor.GRAY.toString() + ":";
		else if(mins == 0) time = "00" + ChatColor.GRAY + ":";
		else time = "0" + mins + ChatColor.GRAY + ":";
		if(secs > 9) time = time + ChatColor.WHITE + secs;
		else if(secs == 0) time = time + ChatColor.WHITE + "00";
		else time = time + ChatColor.WHITE + "0" + secs;
		
		// The previous time entry is cleared first; without this a second time line would remain
		// at score 1.
		s.resetScores(this.time.getEntry());
		this.time = obj.getScore(Bukkit.getOfflinePlayer(time));
		this.time.setScore(1);
	}
	
}
