/*
 * Builds a 36-slot menu titled "Actions vers un joueur" and opens it for one viewer. It then fills
 * the menu on its own thread with one player head per online player who belongs to a team. Each
 * head is named in that team's colour and carries three lore lines for left, right and middle
 * click. The thread starts from the constructor, so creating the object is all a caller does.
 */
package fr.brarevel.nico.hypertaupegun.inventories;

import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.SkullMeta;

public class PlayerSelector extends Thread{

	private Player p;
	
	public PlayerSelector(Player p) {
		this.p = p;
		// run() begins on the new thread at once, so `p` is assigned before it.
		start();
	}
	
	public void run(){
		Inventory menu = Bukkit.getServer().createInventory(null, 36, "Actions vers un joueur");
		
		p.openInventory(menu);
		
		int slot = 0;
		for(Player player : Bukkit.getServer().getOnlinePlayers()){
			
			// Players with no team get no head and use no slot.
			if(HTGTeam.getTeamOf(player) != null){
				
				ItemStack item = new ItemStack(Material.SKULL_ITEM, 1, (short) 3);
				SkullMeta itemMeta = (SkullMeta) item.getItemMeta();
				
				itemMeta.setDisplayName(HTGTeam.getTeamOf(player).getColor() + player.getName());
				
				ArrayList<String> lore = new ArrayList<String>();
				
				lore.add(ChatColor.GRAY + "Clique " + ChatColor.YELLOW + "gauche" + ChatColor.GRAY + " : " + ChatColor.YELLOW + "Se téléporté à ce joueur");
				lore.add(ChatColor.GRAY + "Clique " + ChatColor.YELLOW + "droit" + ChatColor.GRAY + " : " + ChatColor.YELLOW + "Infos  ce joueur");
				lore.add(ChatColor.GRAY + "Clique " + ChatColor.YELLOW + "molette" + ChatColor.GRAY + " : " + ChatColor.YELLOW + "Report ce joueur");
				
				itemMeta.setLore(lore);
				
				// The owner is set by name so the head shows that player's skin.
				itemMeta.setOwner(player.getName());
				
				item.setItemMeta(itemMeta);
				
				menu.setItem(slot, item);
				
				// Sends each head to the viewer as it is placed, instead of once at the end.
				p.updateInventory();
				
				// Heads stay packed from slot 0, since only placed heads advance the slot.
				slot += 1;
				
				try {
					// A 10 ms pause per head makes the heads appear one after another.
					sleep(10);
				} catch (InterruptedException e) {}
				
			}
			
		}
		
	}
	
}
