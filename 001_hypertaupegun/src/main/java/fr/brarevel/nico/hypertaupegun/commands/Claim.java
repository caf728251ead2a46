/*
 * Hands a mole-team member their kit once, after checks in a fixed order: the sender is a player,
 * p.v.started is set, p.v.game.minutes has reached 53, and the name belongs to a team whose name
 * contains TAUPES or SUPERTAUPE. The kit is looked up in p.v.kits by player name, and the claimed
 * list limits each name to one kit. Every path returns true, so Bukkit never prints the usage
 * text.
 */
package fr.brarevel.nico.hypertaupegun.commands;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;
import fr.brarevel.nico.hypertaupegun.utils.Kit;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Claim implements CommandExecutor
{
	private HyperTaupeGun p;
	/**
	 * Names already served by this executor; held in memory only, so it starts empty with each new
	 * Claim.
	 */
	private ArrayList<String> claimed;
	
	public Claim(HyperTaupeGun p)
	{
		this.p = p;
		claimed = new ArrayList<String>();
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) 
	{
		if(sender instanceof Player)
		{
			Player player = (Player)sender;
			if(p.v.started)
			{
				if(p.v.game.minutes >= 53)
				{
					HTGTeam team = null;
					for(HTGTeam t : HTGTeam.values())
					{
						if(t.toString().contains("TAUPES") || t.toString().contains("SUPERTAUPE"))
						{
							if(t.getPlayers().contains(player.getName()))
							{
								team = t;
							}
						}
					}
					if(team != null)
					{
						if(p.v.kits.containsKey(player.getName()))
						{
							if(!this.claimed.contains(player.getName()))
							{
								p.v.kits.get(player.getName()).give(player);
								player.sendMessage(ChatColor.GREEN + "Vous avez reçu votre Kit.");
								// Recorded only after give returns, so if give throws the player
								// can try again.
								this.claimed.add(player.getName());
							}
							else
							{
								player.sendMessage(ChatColor.RED + "Vous avez déjà pris votre kit !");
							}
						}
						else if(!this.claimed.contains(player.getName()))
						{
							// A player with no kit assigned is given kit 1 instead, once as well.
							player.sendMessage(ChatColor.RED + "Une erreur est survenue dans le plugin, vous recevez le kit 1.");
							Kit.KIT1.give(player);
							this.claimed.add(player.getName());
						}
						else
						{
							player.sendMessage(ChatColor.RED + "Vous avez déjà pris votre kit !");
						}
					}
					else
					{
						player.sendMessage(ChatColor.RED + "Vous n'êtes pas une taupe.");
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
