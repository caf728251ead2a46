/*
 * Lets a member of a team whose name contains TAUPES announce themselves once, from game minute 53
 * on, using the same check chain as the kit command. A successful reveal broadcasts the name,
 * drops one golden apple at the player's position, plays the bat death sound to every online
 * player and then calls the team's reveal. The revealed list, kept per executor and separate from
 * the Super Taupe one, refuses a second reveal by the same name.
 */
package fr.brarevel.nico.hypertaupegun.commands;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class Reveal implements CommandExecutor
{
	private HyperTaupeGun p;
	private ArrayList<String> revealed;
	
	public Reveal(HyperTaupeGun p)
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
						if(!this.revealed.contains(player.getName()))
						{
							Bukkit.getServer().broadcastMessage(ChatColor.RED + player.getName() + ChatColor.GOLD + " est une taupe !");
							player.getWorld().dropItem(player.getLocation(), new ItemStack(Material.GOLDEN_APPLE, 1));
							// Stored before the sound loop and team.reveal, so the reveal counts
							// as used even if those later steps throw.
							this.revealed.add(player.getName());
							for(Player r : Bukkit.getServer().getOnlinePlayers())
							{
								// Played at each listener's own location, so distance never lowers
								// the volume.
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
						player.sendMessage(ChatColor.RED + "Vous n'êtes pas une Taupe.");
						return true;
					}
				}
				else
				{
					player.sendMessage(ChatColor.RED + "Les Taupes n'ont pas encore été definient !");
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
