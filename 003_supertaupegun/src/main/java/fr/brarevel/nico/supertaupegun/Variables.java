/*
 * Holds the game's mutable state in public fields that Game, the scoreboard and the plugin read
 * and write directly. The constructor fills the locations, border, title, language, episode length
 * and taupe timings from config. It starts the spawn, team, taupe and kit collections empty.
 */
package fr.brarevel.nico.supertaupegun;

import fr.brarevel.nico.supertaupegun.utils.STGTeam;
import fr.brarevel.nico.supertaupegun.utils._Scoreboard;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Variables {
	
	public String langue;
	public Location center;
	public Location lobby;
	public double border;

	public ArrayList<Location> spawns;
	
	public ArrayList<String> teamsList;
	public HashMap<String, STGTeam> teamsData;
	public ArrayList<String> teamColor;
	
	public boolean isStarted;
	public String title;
	public int episodeMins;
	public int episodeSecs;	
	
	public _Scoreboard s;
	public Game game;
	
	public ArrayList<String> taupes1;
	public String supertaupe1;
	public ArrayList<String> taupes2;
	public String supertaupe2;
	public ArrayList<String> taupes3;
	
	/**
	 * Maps a taupe's name to the kit Game assigned, cycling KIT1 to KIT4 within each taupe team.
	 */
	public HashMap<String, Kit> kits;
	
	/**
	 * Stays false until Game sets it after two elapsed minutes.
	 */
	public boolean damage;
	
	public int time_taupe;
	public int time_supertaupe;
	
	public Variables(SuperTaupeGun stg) {
		
		// Writes the bundled config file only if none exists, so the reads below have keys to
		// find.
		stg.saveDefaultConfig();
		
		// Only x and z come from config; y is always 0. An unknown world name leaves the Location
		// with a null world.
		center = new Location(Bukkit.getServer().getWorld( stg.getConfig().getString("Locations.center.world") ), stg.getConfig().getInt("Locations.center.x"), 0, stg.getConfig().getInt("Locations.center.z"));
		lobby = new Location(Bukkit.getServer().getWorld( stg.getConfig().getString("Locations.looby.world") ), stg.getConfig().getInt("Locations.looby.x"),stg.getConfig().getInt("Locations.looby.y"), stg.getConfig().getInt("Locations.looby.z"));
		border = stg.getConfig().getDouble("Border");
		
		spawns = new ArrayList<Location>();
		
		teamsList = new ArrayList<String>();
		teamsData = new HashMap<String, STGTeam>();
		
		teamColor = new ArrayList<String>();
		
		isStarted = false;
		
		title = stg.getConfig().getString("Title");
		
		// "Episode" is read as "mm:ss", so "15:30" gives 15 minutes and 30 seconds. A missing key,
		// a value without a colon or a non-number falls back to 20:00.
		String time = stg.getConfig().getString("Episode");
		try {
			episodeMins = Integer.parseInt(time.split(":")[0]);
			episodeSecs = Integer.parseInt(time.split(":")[1]);
		} catch (Exception ex) {
			episodeMins = 20;
			episodeSecs = 0;
		}
		
		langue = stg.getConfig().getString("Language");
		
		kits = new HashMap<String, Kit>();

		taupes1 = new ArrayList<String>();
		taupes2 = new ArrayList<String>();
		taupes3 = new ArrayList<String>();
		
		damage = false;
		
		// Both are minute counts checked against Game.minutes at the end of each minute pass. With
		// Times.Taupes at 20, taupes are picked when minutes reaches 21. The super taupe check
		// sits in an else branch, so it never runs in the same pass as the taupe pick.
		time_taupe = stg.getConfig().getInt("Times.Taupes");
		time_supertaupe = stg.getConfig().getInt("Times.SuperTaupes");
		
	}
	
}
