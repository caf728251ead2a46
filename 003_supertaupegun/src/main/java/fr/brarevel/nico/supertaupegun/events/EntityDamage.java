/*
 * Cancels damage to every entity until the game starts, and afterwards to players whenever the
 * shared damage flag is off.
 */
package fr.brarevel.nico.supertaupegun.events;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityDamage implements Listener {

	private SuperTaupeGun plugin;
	
	public EntityDamage(SuperTaupeGun plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void entityDamage(EntityDamageEvent e) {
		if(!plugin.v.isStarted) e.setCancelled(true);
		// Neither check clears a cancel, so a player takes no damage before the start even when
		// damage is on.
		if(e.getEntity() instanceof Player)
			if(!plugin.v.damage) e.setCancelled(true);
	}

}
