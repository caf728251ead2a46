/*
 * Plays the wither spawn sound to every online player each time a player dies; deaths of other
 * entities are ignored.
 */
package fr.brarevel.nico.supertaupegun.events;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeath implements Listener {

	private SuperTaupeGun plugin;
	
	public EntityDeath(SuperTaupeGun plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void entityDeath(EntityDeathEvent e) {
		if(e.getEntity() instanceof Player) {
			// The sound is played at each listener's own location, with volume and pitch 1.
			for(Player p : Bukkit.getServer().getOnlinePlayers()) p.playSound(p.getLocation(), Sound.WITHER_SPAWN,1,1);
		}
	}
	
}
