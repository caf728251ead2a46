/*
 * Blocks player-versus-player hits while p.v.pvp is false; other entity damage is left alone.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;

public class EntityDamageByEntity implements Listener
{
	private HyperTaupeGun p;
	
	public EntityDamageByEntity(HyperTaupeGun p)
	{
		this.p = p;
	}
	
	@EventHandler
	public void entityDamageByEntity(EntityDamageByEntityEvent e)
	{
		if(!this.p.v.pvp)
		{
			if(e.getEntity() instanceof Player)
			{
				// Only the direct damager is checked, so a projectile entity such as an arrow does
				// not match.
				if(e.getDamager() instanceof Player)
				{
					e.setCancelled(true);
				}
			}
		}
	}
}
