/*
 * Handles a team chat command for taupes: a player in one of three taupe lists sends the joined
 * arguments to every online member of that same list, prefixed with the sender's name. The checks
 * run in order: the sender is a player, the game has started, the game's minute count has reached
 * time_taupe, then list membership. Each failed check sends the matching message from M instead.
 * Membership is tested in taupes1, then taupes2, then taupes3, so a name in several lists only
 * reaches the first.
 */
package fr.brarevel.nico.supertaupegun.commands;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;
import fr.brarevel.nico.supertaupegun.M;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class T implements CommandExecutor {

    private SuperTaupeGun plugin;


    public T(SuperTaupeGun plugin) {
        this.plugin = plugin;
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
        // Console and other non-player senders only get the refusal text printed to standard
        // output, and nothing is sent back to them.
        if(sender instanceof Player) {
            Player player = (Player) sender;
            if (plugin.v.isStarted) {
                // Chat stays closed until the elapsed minutes reach time_taupe, e.g. minutes 19
                // with time_taupe 20 gives TAUPES_NOT_SET.
                if (plugin.v.game.minutes >= plugin.v.time_taupe) {
                    if (plugin.v.taupes1.contains(player.getName())) {
                        if (args.length > 0) {
                            String msg = "";
                            // Each word is prefixed with a space, e.g. args hi and all build " hi
                            // all", and the next line drops the leading space to give "hi all".
                            for (String s : args) {
                                msg += " " + s;
                            }
                            msg = msg.replaceFirst(" ", "");
                            // The sender is in this list too, so if online they also see their own
                            // message as an echo.
                            for (String taupes : plugin.v.taupes1) {
                                Player target = Bukkit.getServer().getPlayer(taupes);
                                // Skip taupes that are currently offline
                                if (target != null) {
                                    target.sendMessage(ChatColor.RED + "" + ChatColor.ITALIC + "[" + player.getName() + "]" + ChatColor.WHITE + msg);
                                }
                            }
                        } else {
                            player.sendMessage(M.ENTER_VALID_MESSAGE.m(plugin));
                        }
                    } else if (plugin.v.taupes2.contains(player.getName())) {
                        if (args.length > 0) {
                            String msg = "";
                            for (String s : args) {
                                msg += " " + s;
                            }
                            msg = msg.replaceFirst(" ", "");
                            for (String taupes : plugin.v.taupes2) {
                                Player target = Bukkit.getServer().getPlayer(taupes);
                                if (target != null) {
                                    target.sendMessage(ChatColor.RED + "" + ChatColor.ITALIC + "[" + player.getName() + "]" + ChatColor.WHITE + msg);
                                }
                            }
                        } else {
                            player.sendMessage(M.ENTER_VALID_MESSAGE.m(plugin));
                        }
                    } else if (plugin.v.taupes3.contains(player.getName())) {
                        if (args.length > 0) {
                            String msg = "";
                            for (String s : args) {
                                msg += " " + s;
                            }
                            msg = msg.replaceFirst(" ", "");
                            for (String taupes : plugin.v.taupes3) {
                                Player target = Bukkit.getServer().getPlayer(taupes);
                                if (target != null) {
                                    target.sendMessage(ChatColor.RED + "" + ChatColor.ITALIC + "[" + player.getName() + "]" + ChatColor.WHITE + msg);
                                }
                            }
                        } else {
                            player.sendMessage(M.ENTER_VALID_MESSAGE.m(plugin));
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
        // Returning true in every case keeps Bukkit from showing the command's usage text.
        return true;
    }
}
