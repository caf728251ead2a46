/*
 * Team chat for moles: from game minute 53, a player on a team whose name contains TAUPES sends
 * the joined arguments to every online member of that team, the sender included, prefixed with the
 * sender's name. Any other sender gets a refusal message.
 */
package fr.brarevel.nico.hypertaupegun.commands;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class T implements CommandExecutor
{
	private HyperTaupeGun p;
	
	public T(HyperTaupeGun p)
	{
		this.p = p;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			if(p.v.started)
			{
				if(p.v.game.minutes >= 53)
				{
					HTGTeam team = null;
					for(HTGTeam t : HTGTeam.values())
					{
						if(t.toString().contains("TAUPES"))
						{
							if(t.getPlayers().contains(player.getName()))
							{
								team = t;
							}
						}
					}
					if(team != null)
					{
						String message = "";
						for(String t : args)
						{
							message += " " + t;
						}
						// Each argument was added with a leading space, so removing the first one
						// gives a single-space join; e.g. {"on","attaque"} gives " on attaque"
						// then "on attaque". With no arguments the message stays empty and is
						// still sent.
						message = message.replaceFirst(" ", "");
						// An empty or null member list ends the command silently, with no message
						// to the sender.
						if(team.getPlayers() == null || team.getPlayers().isEmpty())
						{
							return true;
						}
						for(String taupe : team.getPlayers())
						{
							if(taupe != null)
							{
								if(Bukkit.getServer().getPlayer(taupe) != null)
								{
									if(Bukkit.getServer().getPlayer(taupe).isOnline())
									{
										Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "" + ChatColor.ITALIC + "[" + player.getName() + "] " + ChatColor.WHITE + message);
									}
								}
							}
						}
						return true;
					}
					else
					{
						player.sendMessage(ChatColor.RED + "Vous n'êtes pas une taupe.");
						return true;
					}
				}
				else
				{
					player.sendMessage(ChatColor.RED + "Les taupes n'ont pas encore été definient !");
				}
			}
			else
			{
				player.sendMessage(ChatColor.RED + "La partie nest pas lancer !");
			}
		}
		else
		{
			sender.sendMessage("Vous devez être un joueur.");
		}
		return true;
	}

}
