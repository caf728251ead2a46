/*
 * While p.v.damage is false, all damage to any entity is cancelled; when it is true nothing
 * changes. A fall before the game starts also teleports the player back.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;

public class EntityDamage implements Listener
{
	private HyperTaupeGun p;
	
	public EntityDamage(HyperTaupeGun p)
	{
		this.p = p;
	}
	
	@EventHandler
	public void entityDamage(EntityDamageEvent e)
	{
		if(!this.p.v.damage)
		{
			if(e.getEntity() instanceof Player && e.getCause().equals(EntityDamageEvent.DamageCause.FALL) && !this.p.v.started)
			{
				// Teamless players go to p.v.lobby; a team member's team name must be TEAM plus a
				// 1-based number, e.g. TEAM3 selects p.v.spawns index 2.
				if(HTGTeam.getTeamOf((Player) e.getEntity()) == null)
				{
					e.getEntity().teleport(this.p.v.lobby);
					e.setCancelled(true);
				}
				else
				{
					// team "TEAMn" is sent back to spawn n
					e.getEntity().teleport(this.p.v.spawns.get(Integer.parseInt(HTGTeam.getTeamOf((Player) e.getEntity()).toString().replace("TEAM", "")) - 1));
					e.setCancelled(true);
				}
			}
			else
			{
				e.setCancelled(true);
			}
		}
	}
}
