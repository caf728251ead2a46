package fr.brarevel.nico.hypertaupegun.inventories;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class PlayerInfos extends Thread{

	private Player player;
	private Player who;
	
	/**
	 * The thread starts itself, so callers must not call start() again.
	 */
	public PlayerInfos(Player player, Player who) {
		
		this.player = player;
		this.who = who;
		
		start();
		
	}
	
	/**
	 * Polls once a second and ends only when the title of the viewer's open menu no longer matches
	 * the one built here.
	 */
	public void run(){
		
		Inventory menu = Bukkit.getServer().createInventory(null, 54, "Information : " + who.getName());
		
		player.openInventory(menu);
		player.sendMessage(ChatColor.GRAY + "En développement...");
		
		while(player.getOpenInventory().getTitle().equals("Information : " + who.getName())){
			
			try {
				sleep(1000);
			} catch (InterruptedException e) {}
			
		}
		
	}

}
