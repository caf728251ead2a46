/*
 * Runs a thread from its constructor that, until the game starts, cycles a coloured "Equipe
 * aléatoire" dye through the six TEAM colours. Each step changes inventories in a task on the
 * server's main thread. Every online player gets the item in one fixed slot, and players with no
 * team also get a helmet of the matching glass colour.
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
import org.bukkit.scheduler.BukkitRunnable;

public class RandomTeam extends Thread{

	private HyperTaupeGun p;
	
	public RandomTeam(HyperTaupeGun p) {
		
		this.p = p;
		
		start();
		
	}
	
	@SuppressWarnings("deprecation")
	public void run(){
		
		// Ends as 1 plus the number of TEAM constants, so 7 with six teams.
		int slot = 1;
		
		for(HTGTeam team : HTGTeam.values()){
			if(team.toString().contains("TEAM")){
				slot++;
			}
		}
		
		while(!p.v.started){
			
			for(HTGTeam team : HTGTeam.values()){
				// `started` is also checked here, so a start stops the cycle within one step.
				if(team.toString().contains("TEAM") && !p.v.started){
					
					ItemStack item = new ItemStack(Material.INK_SACK, 1, team.getItemColor());
					ItemMeta itemMeta = item.getItemMeta();
					
					itemMeta.setDisplayName(team.getColor() + "Equipe aléatoire");
					
					ArrayList<String> lore = new ArrayList<String>();
					lore.add(ChatColor.GRAY + "Si vous cliquez sur cette");
					lore.add(ChatColor.GRAY + "item, vous rejoingnerez");
					lore.add(ChatColor.GRAY + "une équipe aléatoire.");
					itemMeta.setLore(lore);
					
					item.setItemMeta(itemMeta);
					final int s = slot;
					
					// The inventories are changed in a task on the server's main thread.
					new BukkitRunnable(){
						public void run(){
							for(Player p : Bukkit.getServer().getOnlinePlayers()){
								// All players share this one item instance.
								p.getInventory().setItem(s, item);
								if(HTGTeam.getTeamOf(p) == null){
									team.setNewTeam(p);
								}
							}
						}
					}.runTask(p);
					
					try {
						// With six teams at 200 ms each, one full colour cycle takes about 1.2 s.
						sleep(200);
					} catch (Exception e) {}
					
				}
			}
			
		}
		
	}

}
