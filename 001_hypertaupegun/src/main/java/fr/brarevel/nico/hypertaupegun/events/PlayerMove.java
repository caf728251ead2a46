/*
 * Freezes every player while plugin.v.move is false by cancelling each move. Before the start, it
 * also refills hunger on every move so lobby players never starve.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;

public class PlayerMove implements Listener {

    private HyperTaupeGun plugin;

    public PlayerMove(HyperTaupeGun plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void playerMove(PlayerMoveEvent event) {
        if (!plugin.v.move) {
            event.setCancelled(true);
        }
        if (!plugin.v.started) {
            event.getPlayer().setFoodLevel(20);
        }
    }
}
