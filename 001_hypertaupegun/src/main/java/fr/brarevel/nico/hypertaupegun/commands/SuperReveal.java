/*
 * Same one-time reveal flow as for moles, but for members of a team whose name contains SUPERTAUPE
 * and only once p.v.game.minutes reaches 74. On success the name is broadcast as a Super Taupe,
 * recorded, every online player hears the bat death sound, and team.reveal is called; no item is
 * dropped. Its revealed list is separate from Reveal's, so each command keeps its own
 * once-per-name limit.
 */
package fr.brarevel.nico.hypertaupegun.commands;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuperReveal implements CommandExecutor
{
	private HyperTaupeGun p;
	private ArrayList<String> revealed;
	
	public SuperReveal(HyperTaupeGun p)
	{
		this.p = p;
		revealed = new ArrayList<String>();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(sender instanceof Player)
		{
			Player player = (Player) sender;
			if(p.v.started)
			{
				// Later threshold than the other commands: from minute 53 to 73 this branch still
				// answers that Super Taupes are not defined.
				if(p.v.game.minutes >= 74)
				{
					HTGTeam team = null;
					for(HTGTeam t : HTGTeam.values())
					{
						if(t.toString().contains("SUPERTAUPE"))
						{
							if(t.getPlayers().contains(player.getName()))
							{
								team = t;
							}
						}
					}
					if(team != null)
					{
						if(!this.revealed.contains(player.getName()))
						{
							Bukkit.getServer().broadcastMessage(ChatColor.RED + player.getName() + ChatColor.GOLD + " est une Super Taupe !");
							// Name added before team.reveal, so a throwing reveal still uses up
							// the command.
							this.revealed.add(player.getName());
							for(Player r : Bukkit.getServer().getOnlinePlayers())
							{
								r.playSound(r.getLocation(), Sound.BAT_DEATH, 1, 1);
							}
							team.reveal(player);
							return true;
						}
						else
						{
							player.sendMessage(ChatColor.RED + "Vous vous êtes déjà révélé !");
							return true;
						}
					}
					else
					{
						player.sendMessage(ChatColor.RED + "Vous n'êtes pas une Super Taupe.");
						return true;
					}
				}
				else
				{
					player.sendMessage(ChatColor.RED + "Les Super Taupes n'ont pas encore été definient !");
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
