/*
 * Gives each joining player the shared scoreboard and starts their tab-list thread. Before the
 * start it also shows the title and resets inventory, food, health, experience and game mode, then
 * moves them to the lobby.
 */
package fr.brarevel.nico.supertaupegun.events;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;
import fr.brarevel.nico.supertaupegun.utils.Bar;
import fr.brarevel.nico.supertaupegun.utils.Tab;
import fr.brarevel.nico.supertaupegun.utils._1_8;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.GameMode;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {

	private SuperTaupeGun plugin;
	
	public PlayerJoin(SuperTaupeGun plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void playerJoin(PlayerJoinEvent e) {
		// This runs on every join, mid-game rejoins included, so everyone sees the same sidebar
		// and team prefixes.
		e.getPlayer().setScoreboard(plugin.v.s.s);
		if (!plugin.v.isStarted) {
			_1_8.sendFullTitle(e.getPlayer(), 80, 50, 20, ChatColor.GOLD + "SuperTaupeGun", ChatColor.GREEN + "1.2");
			// Bar starts its own thread in its constructor, so creating it is enough, and the Pub
			// config flag decides whether it runs.
			if(plugin.getConfig().getBoolean("Pub")) new Bar(plugin, e.getPlayer());
			
			e.getPlayer().getInventory().clear();
			e.getPlayer().setFoodLevel(20);
			e.getPlayer().setHealth(20);
			e.getPlayer().setMaxHealth(20);
			e.getPlayer().setGameMode(GameMode.ADVENTURE);
			e.getPlayer().setExp(0);
			e.getPlayer().setLevel(0);
			e.getPlayer().teleport(plugin.v.lobby);
			// The player has already joined here, so the new count includes them.
			plugin.v.s.reloadPlayers();
		}
		// Tab also starts itself, and unlike Bar it runs whether or not the game has started.
		new Tab(plugin,e.getPlayer());
	}
}
