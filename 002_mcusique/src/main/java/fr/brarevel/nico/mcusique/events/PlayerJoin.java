/*
 * On each player join, connects the player through the plugin and creates a "fav.<player name>"
 * config section, saving only when it was missing. Then it sends the basic resource pack if the
 * plugin has one.
 */
package fr.brarevel.nico.mcusique.events;

import fr.brarevel.nico.mcusique.MCusique;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
	private final MCusique plugin;

	public PlayerJoin(MCusique plugin) {
		this.plugin = plugin;
	}

	@EventHandler
	public void playerJoin(PlayerJoinEvent event) {
		plugin.connect(event.getPlayer());
		if (!plugin.getConfig().contains("fav." + event.getPlayer().getName())) {
			plugin.getConfig().createSection("fav." + event.getPlayer().getName());
			plugin.saveConfig();
		}
		if (plugin.hasBasicRessourcePack())
			event.getPlayer().setResourcePack(plugin.getBasicRessourcePack());
	}

}
