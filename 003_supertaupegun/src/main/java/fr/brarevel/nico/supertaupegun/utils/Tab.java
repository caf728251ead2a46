/*
 * On a thread started by its constructor, passes sendTabTitle a fixed title with the plugin
 * version plus one of four messages, moving to the next every three seconds. It runs for as long
 * as the player stays online, game started or not.
 */
package fr.brarevel.nico.supertaupegun.utils;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class Tab extends Thread {

	private SuperTaupeGun plugin;
	private Player player;
	
	public Tab (SuperTaupeGun plugin, Player player) {
		this.plugin = plugin;
		this.player = player;
		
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
		
		// Online status is only checked after a full pass through the four messages, so the loop
		// can outlast a disconnect by up to twelve seconds.
		while (player.isOnline())
			for (String s : list)
				try {
					_1_8.sendTabTitle(player, ChatColor.GOLD + "SuperTaupeGun "
							+ ChatColor.DARK_GREEN + "     -     " + ChatColor.BLUE + plugin.getDescription().getVersion() , s);
					try {
						sleep(3000);
					} catch (InterruptedException e) {}
				} catch (Exception e) {}
	}
}
