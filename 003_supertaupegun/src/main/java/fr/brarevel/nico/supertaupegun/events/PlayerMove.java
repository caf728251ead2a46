/*
 * Refills the player's hunger on every move before the game starts, so nobody starves while
 * waiting.
 */
package fr.brarevel.nico.supertaupegun.events;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMove implements Listener {

	private SuperTaupeGun plugin;
	
	public PlayerMove(SuperTaupeGun plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void playerMove(PlayerMoveEvent e) {
		if(!plugin.v.isStarted) e.getPlayer().setFoodLevel(20);
	}
}
