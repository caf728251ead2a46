/*
 * Follows the same check chain as the taupe reveal, but opens at time_supertaupe instead of
 * time_taupe. A player qualifies only by matching supertaupe1 or supertaupe2 exactly, rather than
 * by membership in the taupe lists. This executor's revealed list is its own, so a player who is
 * also in a taupe list can use both reveal commands, once each.
 */
package fr.brarevel.nico.supertaupegun.commands;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;
import fr.brarevel.nico.supertaupegun.M;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Same flow as Reveal for the two super taupes, from time_supertaupe minutes on. It always returns
 * true.
 */
public class SuperReveal implements CommandExecutor {

    private SuperTaupeGun plugin;
    /**
     * Names of super taupes that have already revealed, kept separately from the taupe reveal's
     * list.
     */
    private ArrayList<String> revealed;


    public SuperReveal(SuperTaupeGun plugin) {
        this.plugin = plugin;
        revealed = new ArrayList<String>();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            if (plugin.v.isStarted) {
                if (plugin.v.game.minutes >= plugin.v.time_supertaupe) {
                    // equals is called on the player's name, so a null supertaupe1 or supertaupe2
                    // fails the match instead of throwing.
                    if (player.getName().equals(plugin.v.supertaupe1) || player.getName().equals(plugin.v.supertaupe2)) {
                        if (!revealed.contains(player.getName())) {
                            revealed.add(player.getName());
                            // The red colour covers the name and carries on into the message text
                            // unless that text sets its own colour.
                            Bukkit.getServer().broadcastMessage(ChatColor.RED + player.getName() + M.REVEAL_SUPER_TAUPE.m(plugin));
                        } else {
                            player.sendMessage(M.ALREADY_REVEAL.m(plugin));
                        }
                    } else {
                        player.sendMessage(M.YOU_ARE_NOT_A_SUPER_TAUPE.m(plugin));
                    }
                } else {
                    player.sendMessage(M.SUPER_TAUPES_NOT_SET.m(plugin));
                }
            }else{
                player.sendMessage(M.NOT_START.m(plugin));
            }
        }else{
            System.out.println(M.YOU_ARE_NOT_A_PLAYER.m(plugin));
        }
        // True is returned even for refusals, which keeps Bukkit from printing usage text.
        return true;
    }
}
