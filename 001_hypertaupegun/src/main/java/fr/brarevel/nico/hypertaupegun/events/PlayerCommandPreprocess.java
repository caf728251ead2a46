/*
 * Cancels private-message commands for every player.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class PlayerCommandPreprocess implements Listener
{
	private HyperTaupeGun p;
	
	public PlayerCommandPreprocess(HyperTaupeGun p)
	{
		this.p = p;
	}
	
	@EventHandler
	public void playerCommandPreprocess(PlayerCommandPreprocessEvent e)
	{
		// private messages are blocked
		String cmd = e.getMessage().substring(1).replace("bukkit:", "").replace("minecraft:", "");
		// E.g. "/minecraft:tell x hi" becomes "tell x hi"; prefixes also match longer names such
		// as "msgx", while "r" must stand alone or be followed by a space so commands like "rules"
		// pass.
		if(cmd.startsWith("msg") || cmd.startsWith("tell") || cmd.startsWith("msg") || cmd.equals("r") || cmd.startsWith("r ") || cmd.startsWith("reply") || cmd.startsWith("message"))
		{
			e.setCancelled(true);
		}
	}

}
