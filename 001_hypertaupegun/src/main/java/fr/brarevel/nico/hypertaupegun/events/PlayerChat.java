/*
 * Decides what happens to every chat line. A pending report from the inventory menu comes first:
 * the line becomes the report reason sent to every online operator, or cancels it when it reads
 * 'non'. Otherwise, during a game, teamless players can only be read by creative and spectator
 * players and team members are shown in their team colour; before the game, teamless players get a
 * multicolour name.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChatEvent;

public class PlayerChat implements Listener
{
	private HyperTaupeGun p;
	
	public PlayerChat(HyperTaupeGun p)
	{
		this.p = p;
	}
	
	/**
	 * LOWEST priority makes this handler run before other handlers of the event, so the report
	 * check and cancel happen first.
	 */
	@EventHandler(priority = EventPriority.LOWEST)
	public void playerChat(PlayerChatEvent e)
	{
		if(this.p.v.report.containsKey(e.getPlayer().getName()))
		{
			e.setCancelled(true);
			if(!e.getMessage().equalsIgnoreCase("non"))
			{
				for(Player player : Bukkit.getServer().getOnlinePlayers())
				{
					if(player.isOp())
					{
						player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
						player.sendMessage(ChatColor.GREEN + "Message entrant.");
						player.sendMessage(ChatColor.BLACK + " ");
						player.sendMessage(ChatColor.GREEN + "Report de " + ChatColor.GOLD + e.getPlayer().getName() + ChatColor.GREEN + " vers " + ChatColor.GOLD + this.p.v.report.get(e.getPlayer().getName()) + ChatColor.GREEN + " :");
						player.sendMessage(ChatColor.GREEN + e.getMessage());
						player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
					}
				}
				e.getPlayer().sendMessage(ChatColor.GOLD + "Report vers " + this.p.v.report.get(e.getPlayer().getName()) + " envoyé.");
			}
			else
			{
				e.getPlayer().sendMessage(ChatColor.GOLD + "Report vers " + this.p.v.report.get(e.getPlayer().getName()) + " annulé.");
			}
			// Removed after both branches and after the messages that read it, so exactly one chat
			// line is taken as the reason.
			this.p.v.report.remove(e.getPlayer().getName());
		}
		else
		{
			if(this.p.v.started)
			{
				if(HTGTeam.getTeamOf(e.getPlayer()) == null)
				{
					e.setCancelled(true);
					for(Player player : Bukkit.getServer().getOnlinePlayers())
					{
						if(player.getGameMode().equals(GameMode.SPECTATOR) || player.getGameMode().equals(GameMode.CREATIVE))
						{
							player.sendMessage(ChatColor.DARK_GRAY + "[SPECTATEUR] - " + ChatColor.GRAY + e.getPlayer().getName() + ChatColor.DARK_GRAY + " : " + ChatColor.GRAY + e.getMessage());
						}
					}
					return;
				}
				// setFormat is used as a format string, so the message's % signs are doubled to
				// print as typed.
				e.setFormat(HTGTeam.getTeamOf(e.getPlayer()).getColor() + e.getPlayer().getName() + ChatColor.GRAY + " : " + ChatColor.WHITE + e.getMessage().replace("%", "%%"));
			}
			else
			{
				if(HTGTeam.getTeamOf(e.getPlayer()) == null)
				{
					// each letter of the name gets the next team colour
					String name = "";
					int i = 0;
					while(i < e.getPlayer().getName().length())
					{
						for(HTGTeam team : HTGTeam.values())
						{
							// Each pass of the for loop colours one letter per TEAM entry and the
							// while loop wraps around; with three such teams, "Nico" takes colours
							// 1, 2, 3, then 1 again.
							if(team.toString().contains("TEAM") && i < e.getPlayer().getName().length())
							{
								name += team.getColor() + e.getPlayer().getName().substring(i, i + 1);
								i++;
							}
						}
					}
					e.setFormat(name + ChatColor.GRAY + " : " + ChatColor.WHITE + e.getMessage().replace("%", "%%"));
					return;
				}
				e.setFormat(HTGTeam.getTeamOf(e.getPlayer()).getColor() + e.getPlayer().getName() + ChatColor.GRAY + " : " + ChatColor.WHITE + e.getMessage().replace("%", "%%"));
			}
		}
	}
}
