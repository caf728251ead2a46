/*
 * Sets the server-list message. Once the game has started, it shows a fixed in-progress line.
 * Before that, and only when plugin.v.enabled is set, it shows how many players are still missing
 * to reach 24 and a player count. Otherwise it leaves the message untouched.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.ServerListPingEvent;

public class ServerPing implements Listener {

    private HyperTaupeGun plugin;

    public ServerPing(HyperTaupeGun plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void serverPing(ServerListPingEvent event) {
        if(plugin.v.started) {
            event.setMotd("§aHyperTaupeGun §6- §cDemo-Team Sam" + "\n" + "§7Le jeu est est cours...");
        } else {
            if(plugin.v.enabled) {
                int players = 0;
                for(Player player : Bukkit.getServer().getOnlinePlayers()) {
                    players++;
                }
                // The shown maximum snaps to 24, 30 or 36 by the current count, so 27 online shows
                // [27/24] and 31 shows [31/30].
                int max = 24;
                if(players >= 36) {
                    max = 36;
                } else if(players >= 30) {
                    max = 30;
                } else if(players >= 24) {
                    max = 24;
                } else {
                    max = 24;
                }
                String message = "Le jeu peux commencer !";
                // With 20 online the line says 4 more players are needed; from 24 on it says the
                // game can start.
                if(players < 24) {
                    message = "Le jeu peux commencer dans §e" + (24 - players) + " §7joueurs";
                }
                event.setMotd("§aHyperTaupeGun §6- §cDemo-Team Sam" + "\n" + "§7" + message + " §b[" + players + "/" + max + "]");
            }
        }
    }

}
