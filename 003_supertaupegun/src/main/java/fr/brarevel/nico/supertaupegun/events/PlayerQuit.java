package fr.brarevel.nico.supertaupegun.events;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerQuit implements Listener {

	private SuperTaupeGun plugin;
	
	public PlayerQuit(SuperTaupeGun plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void playerQuit(PlayerQuitEvent e) {
		// Recounts online players on each quit, only before the start. The leaving player is still
		// online during the event, so the count is taken on the next tick.
		if (!plugin.v.isStarted) new BukkitRunnable() {
			public void run() {
				plugin.v.s.reloadPlayers();
			}
		}.runTask(plugin);
	}
	
}
