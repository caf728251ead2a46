package fr.brarevel.nico.supertaupegun.events;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class PlayerChat implements Listener {

	private SuperTaupeGun plugin;

	public PlayerChat(SuperTaupeGun plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void playerChat(PlayerChatEvent e) {
		// A two-character display name is the color code STGTeam.addPlayer sets (e.g. "&c" becomes
		// "§c"), so it prefixes the name in team color. The message goes in as the format's second
		// argument, so a % in it is shown as typed.
		if (plugin.v.isStarted && e.getPlayer().getDisplayName().length() == 2)
			e.setFormat(e.getPlayer().getDisplayName() + e.getPlayer().getName() + ChatColor.GRAY + " : "
					+ ChatColor.WHITE + "%2$s");
		else e.setFormat(ChatColor.GRAY + e.getPlayer().getName() + ChatColor.DARK_GRAY + " : %2$s");
	}
}
