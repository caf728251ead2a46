/*
 * During a running game, reacts to each player death by playing a sound to everyone, dropping a
 * golden apple at the body, and then calling handleDeath. handleDeath removes the name from every
 * team roster, announces teams left empty and checks for a winner. Only after that is the player
 * switched to spectator mode. Team rosters live in the HTGTeam constants, which the join, interact
 * and quit listeners also use.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class PlayerDeath implements Listener {

    private HyperTaupeGun plugin;

    public PlayerDeath(HyperTaupeGun plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void playerDeath(PlayerDeathEvent event) {
        if(plugin.v.started) {
            for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
                pl.playSound(pl.getLocation(), Sound.WITHER_SPAWN, 1, 1);
            }
            event.getEntity().getWorld().dropItem(event.getEntity().getLocation(), new ItemStack(Material.GOLDEN_APPLE, 1));
            // This runs before the switch to spectator below, so the game-mode check inside still
            // sees the old mode; that is why the name is removed from the rosters first.
            handleDeath(event.getEntity().getName());
            event.getEntity().setGameMode(GameMode.SPECTATOR);
        }
    }

    private void handleDeath(String player) {
        // Matching teams are gathered first and emptied in a second pass, so a name listed in
        // several teams is removed from all of them.
        ArrayList<HTGTeam> teams = new ArrayList<>();
        for(HTGTeam ht : HTGTeam.values()) {
            if(ht.getPlayers().contains(player)) {
                teams.add(ht);
            }
        }
        for(HTGTeam ht : teams) {
            ht.removePlayerOffline(player);
            if(ht.getPlayers().isEmpty()) {
                // The kind of team is read from its constant name: TAUPES is checked first, then
                // SUPERTAUPE, then anything else, and the marker is stripped to give the label
                // that is announced.
                if (ht.toString().contains("TAUPES")) {
                    Bukkit.getServer().broadcastMessage(ChatColor.RED + "L'équipe de Taupes " + ht.toString().replace("TAUPES", "") + " est morte !");
                } else if (ht.toString().contains("SUPERTAUPE")) {
                    Bukkit.getServer().broadcastMessage(ChatColor.RED + "La Super Taupe " + ht.toString().replace("SUPERTAUPE", "") + " est morte !");
                } else {
                    Bukkit.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE + "L'équipe " + ht.toString().replace("TEAM", "") + " ne possède plus aucuns joueurs !");
                }
            }
        }
        HTGTeam lastTeam = null;
        int deadTeams = 0;
        // A team counts as dead when its roster is empty or none of its names belongs to an online
        // player in SURVIVAL mode; otherwise it is remembered in lastTeam.
        for(HTGTeam ht : HTGTeam.values()) {
            if(!ht.getPlayers().isEmpty()) {
                int alive = 0;
                for(String s : ht.getPlayers()) {
                    if(Bukkit.getServer().getPlayer(s) != null && Bukkit.getServer().getPlayer(s).isOnline() && Bukkit.getServer().getPlayer(s).getGameMode().equals(GameMode.SURVIVAL)) {
                        alive++;
                    }
                }
                if(alive == 0) {
                    deadTeams++;
                } else {
                    lastTeam = ht;
                }
            } else {
                deadTeams++;
            }
        }
        // One live team remains when all but one constant are dead; with 5 constants and 4 dead,
        // the team in lastTeam is announced as the winner.
        if(deadTeams == HTGTeam.values().length - 1) {
            if(lastTeam == null) {
                int i = 0;
                List<Player> onlines = new ArrayList<>();
                for(Player pl : plugin.getServer().getOnlinePlayers()) {
                    onlines.add(pl);
                }
                while (!onlines.get(0).getGameMode().equals(GameMode.SURVIVAL)) {
                    i++;
                }
            }
            Bukkit.getServer().broadcastMessage(ChatColor.LIGHT_PURPLE + "L'équipe " + lastTeam.toString().replace("TEAM", "") + " a gagné !");
            for (Player pl : Bukkit.getServer().getOnlinePlayers()) {
                pl.playSound(pl.getLocation(), Sound.ENDERDRAGON_DEATH, 1, 1);
            }
        }
    }

}
