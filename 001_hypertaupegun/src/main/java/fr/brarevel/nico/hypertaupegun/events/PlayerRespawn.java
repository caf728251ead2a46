/*
 * Puts a compass named "Actions sur les joueurs" into hotbar slot 4 on every respawn, whatever the
 * game phase. PlayerJoin also fires this event for players without a team who join a running game.
 */
package fr.brarevel.nico.hypertaupegun.events;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import java.util.ArrayList;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class PlayerRespawn implements Listener {

    private HyperTaupeGun plugin;

    public PlayerRespawn(HyperTaupeGun plugin) {
        this.plugin = plugin;
    }

    @EventHandler
    public void playerRespawn(PlayerRespawnEvent event) {
        ItemStack item_player_list = new ItemStack(Material.COMPASS, 1);

        ItemMeta item_player_list_meta = item_player_list.getItemMeta();
        item_player_list_meta.setDisplayName(ChatColor.GOLD + "Actions sur les joueurs");
        ArrayList<String> item_player_list_lore = new ArrayList<String>();
        item_player_list_lore.add(ChatColor.YELLOW + "Cliquez ici " + ChatColor.GRAY + "pour ouvrir le menu.");
        item_player_list_meta.setLore(item_player_list_lore);
        item_player_list.setItemMeta(item_player_list_meta);

        // setItem replaces whatever is in slot 4, so repeated respawns leave a single compass
        // rather than piling up copies.
        event.getPlayer().getInventory().setItem(4, item_player_list);
    }

}
