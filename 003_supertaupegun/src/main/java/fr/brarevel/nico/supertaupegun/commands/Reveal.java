/*
 * Runs the same check chain as the kit command: a player sender, a started game, minutes at or
 * past time_taupe, and a name in one of the three taupe lists. It then announces the player to the
 * whole server. Each failed check sends its own message to the player, or prints it to standard
 * output for a non-player sender. The revealed list is separate from the kit command's list, so
 * claiming a kit and revealing are tracked independently.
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
 * Lets a taupe tell everyone that it is a taupe, once per player name. It always returns true.
 */
public class Reveal implements CommandExecutor {

    private SuperTaupeGun plugin;
    /**
     * Names that have already revealed; it belongs to this executor instance and is keyed by
     * player name.
     */
    private ArrayList<String> revealed;


    public Reveal(SuperTaupeGun plugin) {
        this.plugin = plugin;
        revealed = new ArrayList<String>();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            if (plugin.v.isStarted) {
                // As with the kit, the reveal opens at the exact minute time_taupe is reached, for
                // example minute 20 when time_taupe is 20.
                if (plugin.v.game.minutes >= plugin.v.time_taupe) {
                    if (plugin.v.taupes1.contains(player.getName()) || plugin.v.taupes2.contains(player.getName()) || plugin.v.taupes3.contains(player.getName())) {
                        if (!revealed.contains(player.getName())) {
                            // The name is recorded before the broadcast, so a second call is
                            // refused even if the broadcast fails.
                            revealed.add(player.getName());
                            // The broadcast starts with the player's name, followed by the message.
                            Bukkit.getServer().broadcastMessage(ChatColor.RED + player.getName() + M.REVEAL_TAUPE.m(plugin));
                        } else {
                            player.sendMessage(M.ALREADY_REVEAL.m(plugin));
                        }
                    } else {
                        player.sendMessage(M.YOU_ARE_NOT_A_TAUPE.m(plugin));
                    }
                } else {
                    player.sendMessage(M.TAUPES_NOT_SET.m(plugin));
                }
            }else{
                player.sendMessage(M.NOT_START.m(plugin));
            }
        }else{
            System.out.println(M.YOU_ARE_NOT_A_PLAYER.m(plugin));
        }
        // True is returned on every path, so Bukkit never shows the usage text.
        return true;
    }
}
