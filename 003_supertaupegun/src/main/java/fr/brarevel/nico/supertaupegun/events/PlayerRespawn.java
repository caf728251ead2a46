package fr.brarevel.nico.supertaupegun.events;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerRespawn implements Listener {

	private SuperTaupeGun plugin;
	
	public PlayerRespawn(SuperTaupeGun plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void playerRespawn(PlayerRespawnEvent e) {
		// Once the game has started a dead player only watches; before it, he is sent back to the
		// lobby.
		if(plugin.v.isStarted) e.getPlayer().setGameMode(GameMode.SPECTATOR);
		else e.setRespawnLocation(plugin.v.lobby);
	}
	
}
