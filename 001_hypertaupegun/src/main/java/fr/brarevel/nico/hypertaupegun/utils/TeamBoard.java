/*
 * Builds the "teams" sidebar objective shown before the game, with one "Equipe N" line per TEAM
 * constant starting at 0. It also adds spacer lines and a cooldown line that setCooldown replaces.
 * The constructor starts a thread that animates the title until `p.v.started` becomes true.
 * unregister removes the objective and stops the thread.
 */
package fr.brarevel.nico.hypertaupegun.utils;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import org.bukkit.ChatColor;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;

public class TeamBoard extends Thread{
	
	private HyperTaupeGun p;
	
	public Objective obj;
	private String title;
	private Score cooldown;
	
	public TeamBoard(HyperTaupeGun p) {
		
		this.p = p;
		
		title = "HyperTaupeGun";
		
		obj = this.p.v.s.registerNewObjective("teams", "dummy");
		
		obj.setDisplaySlot(DisplaySlot.SIDEBAR);
		
		obj.setDisplayName(ChatColor.WHITE + title);
		
		int number = 1;
		
		for(HTGTeam team : HTGTeam.values()){
			if(team.toString().contains("TEAM")){
				obj.getScore(team.getColor() + "Equipe " + number).setScore(0);
			}
			// The counter advances for every constant, and the six TEAM constants come first, so
			// they get 1 to 6.
			number++;
		}
		
		obj.getScore(ChatColor.BLACK + " ").setScore(9);
		obj.getScore(ChatColor.WHITE + "            ").setScore(0);
		cooldown = obj.getScore(ChatColor.WHITE + "En attente...");
		cooldown.setScore(0);
		
		start();
		
	}
	
	public void setCooldown(String value){
		
		String remove = cooldown.getEntry();
		
		cooldown = obj.getScore(ChatColor.WHITE + value);
		cooldown.setScore(0);
		
		// When the text is unchanged the entry is the one just set, so resetting it would erase
		// the line.
		if(!remove.equals(cooldown.getEntry()))
			this.p.v.s.resetScores(remove);
		
	}
	
	public void run(){
		while(!p.v.started){
			
			try {
				sleep(3000);
				
				// Moves a gold letter across the title, with yellow before it and white after. For
				// example, at i=2 it shows yellow "Hy", gold "p" and white "erTaupeGun".
				for(int i = 0 ; i != title.length() ; i++){
					
					String title = ChatColor.YELLOW + this.title.substring(0, i) + ChatColor.GOLD + this.title.substring(i, i+1) + ChatColor.WHITE + this.title.substring(i + 1);
					
					obj.setDisplayName(title);
					
					sleep(100);
				}
				
				for(int i = 0 ; i != 5 ; i++){
					obj.setDisplayName(ChatColor.YELLOW + title);
					sleep(100);
					obj.setDisplayName(ChatColor.WHITE + title);
					sleep(100);
				}
				
			} catch (InterruptedException e) {}
			
		}
	}
	
	public void unregister(){
		
		try{obj.unregister();}catch(Exception e){}
		// Exceptions from either call are ignored, so a repeat call does not throw.
		try{this.stop();}catch(Exception e){}
		
	}
	
}
