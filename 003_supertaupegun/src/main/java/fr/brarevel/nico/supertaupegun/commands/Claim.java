/*
 * Handles the kit command by running a chain of checks against the plugin's shared state in
 * plugin.v: the sender must be a player, the game must be started, the game minutes must have
 * reached time_taupe, and the name must appear in taupes1, taupes2 or taupes3. Each failed check
 * sends its own message and stops there, while a non-player sender gets its message printed to
 * standard output. On success the kit mapped to that name in plugin.v.kits is handed over, and the
 * name is recorded so a later call is refused.
 */
package fr.brarevel.nico.supertaupegun.commands;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;
import fr.brarevel.nico.supertaupegun.M;

import java.util.ArrayList;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Gives a taupe the kit that Game stored for it, once per player name. It always returns true.
 */
public class Claim implements CommandExecutor {

    private SuperTaupeGun plugin;
    /**
     * Names that have already received a kit; it belongs to this executor instance, so a new
     * instance starts with an empty list.
     */
    private ArrayList<String> claimed;


    public Claim(SuperTaupeGun plugin) {
        this.plugin = plugin;
        claimed = new ArrayList<String>();
    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String args[]) {
        if(sender instanceof Player) {
            Player player = (Player) sender;
            if (plugin.v.isStarted) {
                // The >= makes the kit available from the exact minute on: with time_taupe at 20,
                // minute 19 is refused and minute 20 passes.
                if (plugin.v.game.minutes >= plugin.v.time_taupe) {
                    if (plugin.v.taupes1.contains(player.getName()) || plugin.v.taupes2.contains(player.getName()) || plugin.v.taupes3.contains(player.getName())) {
                        // The claimed list is held only by this executor and is keyed by player name.
                        if (!claimed.contains(player.getName())) {
                            plugin.v.kits.get(player.getName()).give(player);
                            // The name is recorded only after give returns, so a give that throws
                            // leaves the player free to try again.
                            claimed.add(player.getName());
                            player.sendMessage(M.CLAIM_SUCCESS.m(plugin));
                        } else {
                            player.sendMessage(M.ARLREADY_TAKE.m(plugin));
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
        // Returning true on refusals too keeps Bukkit from printing the command's usage text.
        return true;
    }
}
