/*
 * Cancels item pickups until plugin.v.started is true, like PlayerDropItem, so lobby inventories
 * hold only the items handed out on join.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerPickupItemEvent;

public class PlayerPickupItem implements Listener {

    private HyperTaupeGun plugin;

    public PlayerPickupItem(HyperTaupeGun plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void playerPickupItem(PlayerPickupItemEvent event) {
        if (!plugin.v.started)
            event.setCancelled(true);
    }

}
