/*
 * Defines twelve teams: six "TEAM" teams, three "TAUPES" and three "SUPERTAUPE". Each has a chat
 * colour, two item data values, a list of member names and a channel number. Membership is kept
 * twice, in the name list and in the scoreboard team of the same name that setPlugin registers.
 * setPlugin must therefore run on each constant before addPlayer, removePlayer or reveal, which
 * use `p`. Before the game starts, membership changes also update the "Equipe N" line on
 * `p.v.tb.obj`.
 */
package fr.brarevel.nico.hypertaupegun.utils;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scoreboard.Team;

public enum HTGTeam {

	TEAM1(ChatColor.GOLD, 14, 1), TEAM2(ChatColor.GRAY, 8, 8), TEAM3(ChatColor.BLUE, 4, 11), TEAM4(ChatColor.GREEN, 10, 5), TEAM5(ChatColor.LIGHT_PURPLE, 13, 2), TEAM6(ChatColor.YELLOW, 11, 4),
	
	/**
	 * All three TAUPES share colour and data values, and so do all three SUPERTAUPE.
	 */
	TAUPES1(ChatColor.RED, 1, 14), TAUPES2(ChatColor.RED, 1, 14), TAUPES3(ChatColor.RED, 1, 14), SUPERTAUPE1(ChatColor.DARK_RED, 7, 0), SUPERTAUPE2(ChatColor.DARK_RED, 7, 0), SUPERTAUPE3(ChatColor.DARK_RED, 7, 0);
	
	/**
	 * Set only by setPlugin; null until then.
	 */
	private HyperTaupeGun p;

	private ChatColor color;
	private short item;
	private short glass;
	private ArrayList<String> players;
	
	private int chanel;
	
	/**
	 * Returns the first constant in declaration order whose list holds the name, so TEAM constants
	 * win over TAUPES ones. Returns null when no list has the name.
	 */
	public static HTGTeam getTeamOf(Player player){
		
		for(HTGTeam team : HTGTeam.values()){
			if(team.getPlayers().contains(player.getName())){
				return team;
			}
		}
		
		return null;
		
	}
	
	@SuppressWarnings("deprecation")
	public static HTGTeam getTeamByHelmet(ItemStack item){
		
		// Only TEAM constants are checked. The item matches when its MaterialData equals that of
		// stained glass carrying the team's glass value.
		for(HTGTeam team : HTGTeam.values()){
			
			if(team.toString().contains("TEAM")){
				ItemStack helmet = new ItemStack(Material.STAINED_GLASS, 1, team.glass);
				
				if(item.getData().equals(helmet.getData())){
					return team;
				}
			}
			
		}
		
		return null;
		
	}
	
	/**
	 * itemColor is the data of the random-team item, and glassColor is the helmet's glass data.
	 */
	HTGTeam(ChatColor color, int itemColor, int glassColor){
		this.color = color;
		this.item = (short) itemColor;
		this.glass = (short) glassColor;
		this.players = new ArrayList<String>();
	}
	
	@SuppressWarnings("deprecation")
	public void addPlayer(Player player){
		players.add(player.getName());
		p.v.s.getTeam(this.toString()).addPlayer(player);
		
		ItemStack helmet = new ItemStack(Material.STAINED_GLASS, 1, glass);
		ItemMeta helmetMeta = helmet.getItemMeta();
		// Removing "TEAM" leaves "Equipe 3" for TEAM3, but keeps the full name, such as "TAUPES1",
		// for the other constants.
		helmetMeta.setDisplayName(color + "Equipe " + this.toString().replace("TEAM", ""));
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.GRAY + "Vous êtes dans l'équipe " + color + this.toString().replace("TEAM", ""));
		helmetMeta.setLore(lore);
		helmet.setItemMeta(helmetMeta);
		
		player.getInventory().setHelmet(helmet);
		player.updateInventory();
		
		if(!p.v.started){
			// Same key as the TeamBoard lines, so the score shows the team's member count.
			p.v.tb.obj.getScore(color + "Equipe " + this.toString().replace("TEAM", "")).setScore(players.size());
		}
		
		if(this.toString().contains("TEAM")){
			// The spawn index is the team number minus one. For example, TEAM3 teleports to
			// spawns.get(2).
			player.teleport(p.v.spawns.get(Integer.parseInt(this.toString().replace("TEAM", ""))-1));
		}
		
	}
	
	@SuppressWarnings("deprecation")
	public void setNewTeam(Player player){
		ItemStack helmet = new ItemStack(Material.STAINED_GLASS, 1, glass);
		ItemMeta helmetMeta = helmet.getItemMeta();
		helmetMeta.setDisplayName(color + "Equipe aléatoire");
		ArrayList<String> lore = new ArrayList<String>();
		lore.add(ChatColor.GRAY + "Vous avez choisis une équipe aléatoire.");
		helmetMeta.setLore(lore);
		helmet.setItemMeta(helmetMeta);
		
		player.getInventory().setHelmet(helmet);
	}
	
	public void removePlayer(Player player){
		// Does nothing for a player who is not a member.
		if(players.contains(player.getName())){
			players.remove(player.getName());
			p.v.s.getTeam(this.toString()).removePlayer(player);
		
			if(!p.v.started){
				p.v.tb.obj.getScore(color + "Equipe " + this.toString().replace("TEAM", "")).setScore(players.size());
			}
		}
	}
	
	public ChatColor getColor(){
		return color;
	}
	
	public void setPlugin(HyperTaupeGun p){
		
		this.p = p;
		
		this.p.v.s.registerNewTeam(this.toString());
		
		Team t = this.p.v.s.getTeam(this.toString());
		
		t.setDisplayName(this.toString());
		t.setCanSeeFriendlyInvisibles(true);
		t.setPrefix(color + "");
		t.setSuffix(ChatColor.RESET + "");
		
	}
	
	public short getItemColor(){
		return item;
	}

	public ArrayList<String> getPlayers() {
		return players;
	}
	
	/**
	 * Math.random()*size floored gives an index from 0 to size-1. With an empty list, get(0)
	 * throws IndexOutOfBoundsException.
	 */
	public String getTaupe(){
		return players.get((int)(Math.random()*players.size()));
	}

	/**
	 * Adds the name only; the scoreboard team is not touched.
	 */
	public void addTaupe(String t) {
		players.add(t);
	}
	
	public void reveal(Player player){
		
		// Leaves every other constant through removePlayer, which also updates their scoreboard
		// teams and pre-start scores.
		for(HTGTeam team : HTGTeam.values()){
			if(!team.toString().equals(this.toString())){
				team.removePlayer(player);
			}
		}
		
		// The check keeps the name from being added twice.
		if(!players.contains(player.getName())){
			players.add(player.getName());
		}
		
		p.v.s.getTeam(this.toString()).addPlayer(player);
		
	}
	
	public short getGlassColor() {
		return glass;
	}
	
	public void setChannel(int chanel){
		this.chanel = chanel;
	}
	
	public int getChannel(){
		return chanel;
	}

	public void removePlayerOffline(String player) {
	
		if(players.contains(player)){
			players.remove(player);
		}
		
		// Any exception from the scoreboard removal is ignored, so the name list is updated either
		// way.
		try{
			p.v.s.getTeam(this.toString()).removePlayer(Bukkit.getServer().getOfflinePlayer(player));
		}catch(Exception e){}
		
	}
	
}
