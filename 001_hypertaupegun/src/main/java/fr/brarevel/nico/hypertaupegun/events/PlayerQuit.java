package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuit implements Listener {

	private HyperTaupeGun plugin;

	public PlayerQuit(HyperTaupeGun plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void playerQuit(PlayerQuitEvent event) {
		event.setQuitMessage("");
		// Before the start, a leaving player loses their team slot.
		if(!plugin.v.started) {
			for(HTGTeam ht : HTGTeam.values()) {
				if(ht.toString().contains("TEAM")) {
					ht.removePlayer(event.getPlayer());
				}
			}
			int online = 0;
			for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
				online++;
			}
			// Dropping below 24 online players cancels a running countdown. 24 is also the count
			// at which PlayerJoin creates it. The leaving player is still counted here.
			if(plugin.v.cooldown.isAlive() && online <= 24) {
				plugin.v.cooldown.cancel(true);
			}
		}
	}
}
