/*
 * Listens for entity deaths and, only when the dead entity is a player, plays the wither spawn
 * sound to every online player at that player's own location, at volume 1 and pitch 1.
 */
package fr.brarevel.nico.hypertaupegun.events;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;

public class EntityDeath implements Listener {

    @EventHandler
    public void entityDeath(EntityDeathEvent e) {
        if(e.getEntity() instanceof Player){
            for(Player playerlocal : Bukkit.getServer().getOnlinePlayers()){
                playerlocal.playSound(playerlocal.getLocation(), Sound.WITHER_SPAWN, 1, 1);
            }
        }
    }
}
