/*
 * Pairs a team on the shared scoreboard sb with a list of member names, so sb must be set before
 * any team is built. addPlayer looks the player up, so they must be online, then adds them to the
 * team and sets their display name to the bare color code.
 */
package fr.brarevel.nico.supertaupegun.utils;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class STGTeam {

	public static Scoreboard sb;
	
	private String name, color;
	private ArrayList<String> players;
	
	public STGTeam(String name, String color) {
		this.name		= name;
		this.color		= color;
		players			= new ArrayList<String>(); 
		
		STGTeam.sb.registerNewTeam(this.name);
		Team team = sb.getTeam(this.name);
		team.setDisplayName(this.name);
		team.setCanSeeFriendlyInvisibles(true);		
		// The color is given with & codes, which become § codes for the prefix; the suffix resets
		// the formatting after the name.
		team.setPrefix(this.color.replace("&", "§"));
		team.setSuffix("" + ChatColor.RESET);
	}
	
	public String getName() {
		return name;
	}
	
	public void addPlayer(String player) {
		players.add(player);
		sb.getTeam(name).addPlayer(Bukkit.getServer().getPlayer(player));
		Bukkit.getServer().getPlayer(player).setDisplayName(color.replace("&", "§"));
	}
	
	public void removePlayer(String player) {
		if(players.contains(player)) players.remove(player);
	}
	
	public boolean isEmpty() {
		return players.isEmpty();
	}
	
	public String getTaupe() {
		// Needs at least one member; with size 3, Math.random (always below 1) gives index 0, 1 or
		// 2.
		return players.get((int) (Math.random()*players.size()));
	}
	
	public boolean containsPlayer(String player) {
		return players.contains(player);
	}
	
	public ArrayList<String> getPlayers() {
		return players;
	}
	
}
