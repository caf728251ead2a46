/*
 * Blocks item drops until plugin.v.started is true, so lobby players keep the team-choice items
 * handed out on join; after the start, drops go through untouched.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerDropItemEvent;

public class PlayerDropItem implements Listener {

    private HyperTaupeGun plugin;

    public PlayerDropItem(HyperTaupeGun plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void playerDropItem(PlayerDropItemEvent event) {
        if (!plugin.v.started)
            event.setCancelled(true);
    }

}
