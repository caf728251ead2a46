/*
 * Until the game starts, cancels every interaction made by a player who is not an operator.
 */
package fr.brarevel.nico.supertaupegun.events;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteract implements Listener {

	private SuperTaupeGun plugin;
	
	public PlayerInteract(SuperTaupeGun plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void playerInteract(PlayerInteractEvent e) {
		// The cancel needs both conditions: the game has not started and the player is not an
		// operator.
		if(!plugin.v.isStarted) if(!e.getPlayer().isOp()) e.setCancelled(true);
	}
	
}
