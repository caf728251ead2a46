/*
 * On a thread started by its constructor, shows a player four action-bar messages in turn: the
 * title with the plugin version and three credit lines. It stops once the game starts or the
 * player leaves.
 */
package fr.brarevel.nico.supertaupegun.utils;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class Bar extends Thread {
	
	private SuperTaupeGun plugin;
	private Player player;
	
	public Bar(SuperTaupeGun plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
		
		// The fields are set before start() so that run() can read them; callers only need to
		// construct the object.
		start();
	}
	
	public void run() {
		ArrayList<String> list = new ArrayList<String>();
		list.add(ChatColor.GOLD + "SuperTaupeGun" + ChatColor.DARK_GREEN + "     -    " + ChatColor.GREEN + "v "
				+ plugin.getDescription().getVersion());
		list.add(ChatColor.GOLD + "Plugin by " + ChatColor.DARK_GREEN + "Alex" + ChatColor.GOLD + " of "
				+ ChatColor.DARK_GREEN + "Acme-Studio");
		list.add(ChatColor.GOLD + "Website : " + ChatColor.BLUE + "www.studio.example");
		list.add(ChatColor.GOLD + "Twitter : " + ChatColor.BLUE + "@author_handle");

		// Each message is shown for four seconds, cycling until the game starts
		while (!plugin.v.isStarted && player.isOnline())
			for (String s : list)
				try {
					// Four sends, one second apart. The while condition is only checked after all
					// four messages, so the loop can keep going up to 16 seconds after the start
					// or a disconnect.
					for (int i = 0; i <= 3; i++) {
						_1_8.sendActionBar(player, s);
						try {
							sleep(1000);
						} catch (InterruptedException e) {}
					}
				} catch (Exception e) {}
	}
}
