/*
 * Stops the server about 12 seconds after it is built: the thread starts itself, waits 2 seconds,
 * broadcasts a warning, waits 10 more, then calls shutdown.
 */
package fr.brarevel.nico.hypertaupegun;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;

public class EndCooldown extends Thread {
	
	/** Constructeur de EndCooldown. */
	public EndCooldown(){
		start();
	}

	/** Thread: arrete le serveur apres un delai. */
	@Override
	public void run() {
		
		try {sleep(2000);
		} catch (InterruptedException e) {}
		
		Bukkit.getServer().broadcastMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Arrêt du serveur dans 10 secondes...");
		
		try {sleep(10000);
		} catch (InterruptedException e) {}
		
		Bukkit.getServer().shutdown();
	}
}
