/*
 * Cancels every glowstone block break, whether or not the game has started, and tells the player
 * that level II potions are disabled.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;

public class BlockBreak implements Listener
{
	private HyperTaupeGun p;
	
	public BlockBreak(HyperTaupeGun p)
	{
		this.p = p;
	}
	
	@EventHandler
	public void blockBreak(BlockBreakEvent e)
	{
		if(e.getBlock().getType().equals(Material.GLOWSTONE))
		{
			e.getPlayer().sendMessage(ChatColor.RED + "Les potions de niveau II sont désactivés.");
			// Cancelling keeps the block in place and drops nothing.
			e.setCancelled(true);
		}
	}
}
