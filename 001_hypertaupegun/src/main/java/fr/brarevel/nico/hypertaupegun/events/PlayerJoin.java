/*
 * Prepares each joining player according to the game phase. Before the start, the player is reset
 * to a fresh adventure-mode state in the lobby and given the shared scoreboard and a Bar. The
 * inventory gets one dye item per TEAM constant plus a 2048 item, and the countdown is created or
 * forced from the online count. After the start, players without a team become spectators and
 * players with a team resume in survival. Every joiner then gets a Tab.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.Cooldown;
import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.Bar;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;
import fr.brarevel.nico.hypertaupegun.utils.Tab;
import fr.brarevel.nico.hypertaupegun.utils._1_8;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerJoin implements Listener {

	private HyperTaupeGun plugin;

	public PlayerJoin(HyperTaupeGun plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void playerJoin(PlayerJoinEvent event) {
		event.setJoinMessage("");
		_1_8.sendActionBar(event.getPlayer(), ChatColor.BLACK + " ");
		_1_8.sendFullTitle(event.getPlayer(), 0, 1, 0, ChatColor.BLACK + " ", ChatColor.BLACK + " ");
		if(!plugin.v.started) {
			event.getPlayer().setGameMode(GameMode.ADVENTURE);
			event.getPlayer().getInventory().clear();
			event.getPlayer().setFoodLevel(20);
			event.getPlayer().setHealth(20.0);
			event.getPlayer().getInventory().setHelmet(null);
			event.getPlayer().getInventory().setChestplate(null);
			event.getPlayer().getInventory().setLeggings(null);
			event.getPlayer().getInventory().setBoots(null);
			event.getPlayer().teleport(plugin.v.lobby);
			event.getPlayer().setScoreboard(plugin.v.s);
			new Bar(plugin, event.getPlayer());
			int number = 1;
			// number advances for every constant, TEAM or not, so an item's slot is the constant's
			// position and its label is that position plus one; PlayerInteract parses this label
			// back into a TEAM name.
			for(HTGTeam ht : HTGTeam.values()) {
				if(ht.toString().contains("TEAM")) {
					// The dye's data value comes from the team, so each button shows its team's
					// colour.
					ItemStack item = new ItemStack(Material.INK_SACK, 1, ht.getItemColor());
					ItemMeta itemMeta = item.getItemMeta();
					itemMeta.setDisplayName(ht.getColor() + "Rejoindre l'équipe " + number);
					ArrayList<String> lore = new ArrayList<>();
					lore.add(ChatColor.GRAY + "Si vous cliquez sur cette");
					lore.add(ChatColor.GRAY + "item, vous rejoingnerez");
					lore.add(ChatColor.GRAY + "l'équipe " + ht.getColor() + "" + number + ChatColor.GRAY + ".");
					itemMeta.setLore(lore);
					item.setItemMeta(itemMeta);
					event.getPlayer().getInventory().setItem(number - 1, item);
				}
				number++;
			}
			ItemStack item = new ItemStack(Material.COMMAND);
			ItemMeta itemMeta = item.getItemMeta();
			itemMeta.setDisplayName(ChatColor.GOLD + "--> 2048 <--");
			ArrayList<String> lore = new ArrayList<>();
			lore.add(ChatColor.GRAY + "Clique ici pour jouer");
			lore.add(ChatColor.GRAY + "au " + ChatColor.YELLOW + "2048" + ChatColor.GRAY + " !");
			itemMeta.setLore(lore);
			item.setItemMeta(itemMeta);
			// Slot 22 is in the main inventory, away from the team buttons that start at slot 0.
			event.getPlayer().getInventory().setItem(22, item);
			int online = 0;
			for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
				online++;
			}
			// Exactly 24 online creates a fresh Cooldown, and exactly 36 forces it, starting it
			// first if it is not running. Counts in between leave the countdown as it is, and
			// PlayerQuit cancels it when the count falls to 24 or below.
			if (online == 24) {
				plugin.v.cooldown = new Cooldown(plugin);
			} else if (online == 36) {
				if(plugin.v.cooldown.isAlive()) {
					plugin.v.cooldown.force();
				} else {
					plugin.v.cooldown.start();
					plugin.v.cooldown.force();
				}
			}
		} else {
			if(HTGTeam.getTeamOf(event.getPlayer()) == null) {
				event.getPlayer().setGameMode(GameMode.SPECTATOR);
				event.getPlayer().setScoreboard(plugin.v.s);
				// A respawn event fired at the lobby is the event type PlayerRespawn handles,
				// which gives the spectator its player-action compass.
				Bukkit.getServer().getPluginManager().callEvent(new PlayerRespawnEvent(event.getPlayer(), plugin.v.lobby, false));
			} else {
				Bukkit.getServer().broadcastMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + event.getPlayer().getName() + " a rejoint le jeu...");
				event.getPlayer().setGameMode(GameMode.SURVIVAL);
				event.getPlayer().setScoreboard(plugin.v.s);
			}
		}
		new Tab(event.getPlayer(), plugin);
	}
}
