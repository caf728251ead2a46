/*
 * Before p.v.started, every player click is cancelled and a per-player click sequence is tracked
 * for a hidden message. After the start, creative or spectator players clicking a compass get the
 * player selector, and clicks on named items in the "Actions vers un joueur" menu act on that
 * player: middle click starts a report that PlayerChat completes through p.v.report, left click
 * teleports, right click opens PlayerInfos.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.inventories.PlayerInfos;
import fr.brarevel.nico.hypertaupegun.inventories.PlayerSelector;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;

public class InventoryClick implements Listener
{
	private HyperTaupeGun p;
	/**
	 * Progress of each name through the sequence, 1 to 3; a missing key means no progress.
	 */
	private HashMap<String, Integer> step;
	/**
	 * Names that already got the reward, so it is sent at most once per name while this listener
	 * lives.
	 */
	private ArrayList<String> already;
	
	public InventoryClick(HyperTaupeGun p)
	{
		this.p = p;
		this.step = new HashMap<String, Integer>();
		this.already = new ArrayList<String>();
	}
	
	@EventHandler
	public void inventoryClick(InventoryClickEvent e)
	{
		if(e.getWhoClicked() instanceof Player)
		{
			Player player = (Player) e.getWhoClicked();
			if(!this.p.v.started)
			{
				e.setCancelled(true);
				// easter egg: slots 25, 18, 25 then 20 clicked in sequence
				if(e.getSlot() == 25)
				{
					// Slot 25 is both the first and third step: no entry starts at 1, an entry at
					// 2 moves to 3, an entry at 1 or 3 is dropped.
					if(this.step.containsKey(player.getName()) && this.step.get(player.getName()) == 2)
					{
						this.step.remove(player.getName());
						this.step.put(player.getName(), 3);
					}
					else if(!this.step.containsKey(player.getName()))
					{
						this.step.put(player.getName(), 1);
					}
					else
					{
						this.step.remove(player.getName());
					}
				}
				else if(e.getSlot() == 18)
				{
					// Slot 18 only advances from 1; with no entry nothing happens, any other step
					// is reset.
					if(this.step.containsKey(player.getName()) && this.step.get(player.getName()) == 1)
					{
						this.step.remove(player.getName());
						this.step.put(player.getName(), 2);
					}
					else if(this.step.containsKey(player.getName()))
					{
						this.step.remove(player.getName());
					}
				}
				else if(e.getSlot() == 20)
				{
					// Trace: 25, 18, 25, 20 gives 1, 2, 3, then the reward; 25, 25 gives 1 then no
					// entry.
					if(this.step.containsKey(player.getName()) && this.step.get(player.getName()) == 3)
					{
						this.step.remove(player.getName());
						if(!this.already.contains(player.getName()))
						{
							this.already.add(player.getName());
							player.sendMessage(ChatColor.GOLD + "GG ! " + ChatColor.GREEN + "Tu as touvé un des Easter Eggs de l'" + ChatColor.GOLD + "HyperTaupeGun" + ChatColor.GREEN + " !");
							player.sendMessage(ChatColor.RED + "Voici une des lettre du prochain jeu : " + ChatColor.GRAY + "H._._._._._._._._");
						}
					}
					else if(this.step.containsKey(player.getName()))
					{
						this.step.remove(player.getName());
					}
				}
				else if(this.step.containsKey(player.getName()))
				{
					this.step.remove(player.getName());
				}
			}
			else
			{
				if(e.getCurrentItem() != null && e.getCurrentItem().getType().equals(Material.COMPASS) && (player.getGameMode().equals(GameMode.CREATIVE) || player.getGameMode().equals(GameMode.SPECTATOR)))
				{
					player.closeInventory();
					new PlayerSelector(player);
				}
				else if(e.getInventory().getTitle().equals("Actions vers un joueur") && e.getCurrentItem() != null && e.getCurrentItem().hasItemMeta() && e.getCurrentItem().getItemMeta().hasDisplayName())
				{
					// The heads stay in the menu.
					e.setCancelled(true);
					// Drops the first two characters, the width of one ChatColor code, to get the
					// bare player name used below.
					String name = e.getCurrentItem().getItemMeta().getDisplayName().substring(2);
					if(e.getClick().equals(ClickType.MIDDLE))
					{
						player.closeInventory();
						player.sendMessage(ChatColor.GOLD + "Entrez le motif du report dans le chat ou tapez 'non'.");
						// Maps reporter to target; the reporter's next chat line becomes the
						// reason or, if it is 'non', a cancel.
						this.p.v.report.put(player.getName(), name);
					}
					else
					{
						// The target must be online and on a team, otherwise the clicker is told
						// they are disconnected or dead.
						if(Bukkit.getServer().getPlayer(name) != null && Bukkit.getServer().getPlayer(name).isOnline() && HTGTeam.getTeamOf(Bukkit.getServer().getPlayer(name)) != null)
						{
							if(e.getClick().equals(ClickType.LEFT))
							{
								player.teleport(Bukkit.getServer().getPlayer(name));
							}
							else if(e.getClick().equals(ClickType.RIGHT))
							{
								player.closeInventory();
								new PlayerInfos(player, Bukkit.getServer().getPlayer(name));
							}
						}
						else
						{
							player.sendMessage(ChatColor.RED + "Ce joueur est déconnecter ou mort.");
						}
					}
				}
			}
		}
	}
}
