package fr.brarevel.nico.supertaupegun.events;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerQuit implements Listener {

	private SuperTaupeGun plugin;
	
	public PlayerQuit(SuperTaupeGun plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void playerJoin(PlayerJoinEvent e) {
		// Recounts online players on each join, only before the start.
		if (!plugin.v.isStarted) plugin.v.s.reloadPlayers();
	}
	
}
