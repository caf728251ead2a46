/*
 * Handles lobby clicks before the game starts: every interaction is cancelled, and a held named
 * item either clears the player's team choice or joins the numbered team in its display name. The
 * number is the text after "Rejoindre l'équipe ", the label PlayerJoin writes on its dye items. It
 * is prefixed with TEAM to look up the HTGTeam constant. Team capacity grows with the online
 * count.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerInteractEvent;

public class PlayerInteract implements Listener {

    private HyperTaupeGun plugin;

    public PlayerInteract(HyperTaupeGun plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void playerInteract(PlayerInteractEvent event) {
        if (!plugin.v.started) {
            event.setCancelled(true);
            if(event.hasItem() && event.getItem() != null && event.getItem().hasItemMeta()) {
                // The random-team item only clears membership in every TEAM constant and sends the
                // player back to the lobby.
                if(event.getItem().getItemMeta().getDisplayName().contains("Equipe aléatoire")) {
                    for(HTGTeam ht : HTGTeam.values()) {
                        if(ht.toString().contains("TEAM")) {
                            ht.removePlayer(event.getPlayer());
                        }
                    }
                    event.getPlayer().teleport(plugin.v.lobby);
                    return;
                }
                int online = 0;
                for(Player pl : Bukkit.getServer().getOnlinePlayers()) {
                    online++;
                }
                // Capacity steps with the online count: 36 or more gives 6, 30 to 35 gives 5, 24
                // to 29 gives 4, and fewer gives 3. For example, with 28 online a team holds 4.
                int teamSize = 3;
                if(online >= 36) {
                    teamSize = 6;
                } else if(online >= 30) {
                    teamSize = 5;
                } else if(online >= 24) {
                    teamSize = 4;
                } else {
                    teamSize = 3;
                }
                // The same-team check comes before the size check, so a player already inside a
                // full team gets the "already in this team" message rather than "full".
                if (!HTGTeam.valueOf("TEAM" + event.getItem().getItemMeta().getDisplayName().split("Rejoindre l'équipe ")[1]).getPlayers().contains(event.getPlayer().getName())) {
                    if (HTGTeam.valueOf("TEAM" + event.getItem().getItemMeta().getDisplayName().split("Rejoindre l'équipe ")[1]).getPlayers().size() < teamSize) {
                        // Leaving every TEAM constant first means that after a successful click
                        // the player belongs only to the chosen regular team.
                        for (HTGTeam ht : HTGTeam.values()) {
                            if (ht.toString().contains("TEAM")) {
                                ht.removePlayer(event.getPlayer());
                            }
                        }
                        HTGTeam.valueOf("TEAM" + event.getItem().getItemMeta().getDisplayName().split("Rejoindre l'équipe ")[1]).addPlayer(event.getPlayer());
                        event.getPlayer().sendMessage(ChatColor.GREEN + "Vous avez choisis l'équipe " + HTGTeam.valueOf("TEAM" + event.getItem().getItemMeta().getDisplayName().split("Rejoindre l'équipe ")[1]).getColor() + event.getItem().getItemMeta().getDisplayName().split("Rejoindre l'équipe ")[1]);
                    } else {
                        event.getPlayer().sendMessage(ChatColor.RED + "Cette équipe est pleine !");
                    }
                } else {
                    event.getPlayer().sendMessage(ChatColor.RED + "Vous êtes déjà dans cette équipe !");
                }
            }
        }
    }
}
