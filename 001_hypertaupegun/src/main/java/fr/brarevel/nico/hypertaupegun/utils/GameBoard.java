/*
 * Keeps the in-game sidebar on the plugin scoreboard `p.v.s`. display() registers a "game" sidebar
 * objective and a "life" health objective shown in the player list. It then writes five lines
 * ranked 5 down to 1: episode, player count, team count, a blank line and a mm:ss timer. Sidebar
 * lines are keyed by their text, so each setter resets the old entry and creates a new one at the
 * same rank. display() must run before any setter, because the setters read `obj` and the stored
 * scores.
 */
package fr.brarevel.nico.hypertaupegun.utils;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

public class GameBoard {

	private HyperTaupeGun p;
	
	/**
	 * The "game" objective, whose entries hold all five sidebar lines.
	 */
	public Objective obj;
	private Score episode;
	private Score players;
	private Score teams;
	private Score time;
	
	public GameBoard(HyperTaupeGun p) {
		this.p = p;
	}
	
	@SuppressWarnings("deprecation")
	public void display(){
		
		// Registering fails if an objective named "game" already exists on this scoreboard.
		obj = this.p.v.s.registerNewObjective("game", "dummy");
		
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		
		obj.setDisplayName("HyperTaupeGun");
		
		// This local shadows the field, so the health objective is configured here while
		// `this.obj` stays the sidebar.
		Objective obj = p.v.s.registerNewObjective("life", "health");
		
		obj.setDisplayName("life");
		obj.setDisplaySlot(DisplaySlot.PLAYER_LIST);
		
		episode = this.obj.getScore(ChatColor.GRAY + "Episode " + ChatColor.WHITE + "1");
		episode.setScore(5);
		
		// Counts online players by walking the collection once.
		int online = 0;
		for(@SuppressWarnings("unused") Player player : Bukkit.getServer().getOnlinePlayers()){
			online++;
		}
		
		players = this.obj.getScore(ChatColor.WHITE + "" + online + ChatColor.GRAY + " joueurs");
		players.setScore(4);
		
		teams = this.obj.getScore(ChatColor.WHITE + "6" + ChatColor.GRAY + " équipes");
		teams.setScore(3);
		
		this.obj.getScore(ChatColor.BLACK + " ").setScore(2);
		
		time = this.obj.getScore(ChatColor.WHITE + "20" + ChatColor.GRAY + ":" + ChatColor.WHITE + "00");
		time.setScore(1);
		
	}
	
	public void setEpisode(int episode){
		
		p.v.s.resetScores(this.episode.getEntry());
		
		this.episode = obj.getScore(ChatColor.GRAY + "Episode " + ChatColor.WHITE + episode);
		this.episode.setScore(5);
		
	}
	
	public void reloadPlayers(int count){
		
		p.v.s.resetScores(players.getEntry());
		
		players = obj.getScore(ChatColor.WHITE + "" + count + ChatColor.GRAY + " joueurs");
		players.setScore(4);
		
	}
	
	public void reloadTeams(){
		
		// Starts from six slots and drops each TEAM constant with no members. For example, empty
		// TEAM2 and TEAM5 give "4".
		int teams = 6;
		
		for(HTGTeam team : HTGTeam.values()){
			if(team.toString().contains("TEAM") && team.getPlayers().isEmpty()){
				teams--;
			}
		}
		
		// Removes the old line first, otherwise the previous count would stay as a second line.
		p.v.s.resetScores(this.teams.getEntry());
		
		this.teams = obj.getScore(ChatColor.WHITE + "" + teams + ChatColor.GRAY + " teams");
		this.teams.setScore(3);
		
	}
	
	/**
	 * Pads minutes and seconds to two digits. For example, mins=5 and secs=7 give "05:07", and
	 * mins=12 and secs=0 give "12:00".
	 */
	public void setTime(int mins, int secs){
		
		String time = ChatColor.WHITE + "";
		
		if(mins > 9){
			time = mins + "" + ChatColor.GRAY + ":";
		}else if(mins == 0){
			time = "00" + ChatColor.GRAY + ":";
			
		}else{
			time = "0" + mins + ChatColor.GRAY + ":";
		}
		if(secs > 9){
			time = time + ChatColor.WHITE + secs;
		}else if(secs == 0){
			time = time + ChatColor.WHITE + "00";
		}else{
			time = time + ChatColor.WHITE + "0" + secs;
		}
		
		// The old entry text is saved before `this.time` is replaced, since it cannot be read
		// afterwards.
		String below = this.time.getEntry();
		
		this.time = obj.getScore(time);
		this.time.setScore(1);
		
		p.v.s.resetScores(below);
		
	}
	
}
