/*
 * When the player closes a music or favorites menu, opens its parent folder one tick later, and
 * when the folder-naming inventory closes, creates the folder named in it and reopens the
 * favorites menu. A player flagged by hasNewToOpen is skipped, since the click handler has already
 * arranged the next menu.
 */
package fr.brarevel.nico.mcusique.events;

import fr.brarevel.nico.mcusique.MCusique;
import fr.brarevel.nico.mcusique.inventory.Favorites;
import fr.brarevel.nico.mcusique.inventory.Musics;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;

public class InventoryClose implements Listener {
	
	private final MCusique p;
	
	public InventoryClose(MCusique p) {
		this.p = p;
	}
	
	@EventHandler
	public void inventoryClose(InventoryCloseEvent e) {
		if (e.getPlayer() instanceof Player) {
			Player player = (Player) e.getPlayer();
			// A menu opened while another closes would be closed with it, so these open at the next tick.
			if (!p.hasNewToOpen(player)) {
				if (e.getInventory().getTitle().startsWith("Musics ") && p.hasInventory(player)) {
					if (!e.getInventory().getTitle().startsWith("Musics [")) {
						// Closing a song folder shows its parent directory from page 0.
						File parent = p.getMenuOf(player).getDir().getParentFile();
						Bukkit.getScheduler().runTask(p, () -> {
							Musics music = new Musics(player, p.getDownloaded(player), parent, 0);
							p.setInventory(music);
						});
					}
				}else if (e.getInventory().getTitle().startsWith("Favs ") && p.hasFavInventory(player)) {
					if (!e.getInventory().getTitle().startsWith("Favs [")) {
						// The dots become @@@ because String.split takes a regex; for
						// fav.Steve.rock, dir becomes fav.Steve. and parent becomes fav.Steve once
						// the trailing dot is dropped.
						String cache = p.getFavMenuOf(player).getDir().replace(".", "@@@");
						int i = cache.length()-cache.split("@@@")[cache.split("@@@").length-1].length();
						String dir = cache.substring(0, i).replace("@@@", ".");
						String parent = dir.substring(0, dir.length()-1);
						Bukkit.getScheduler().runTask(p, () -> {
							Favorites fav = new Favorites(p, player, p.getDownloaded(player), parent, 0);
							p.setFavInventory(fav);
						});
					}
				}else if (p.isCreatorFolder(player)) {
					// The folder is named as on a click: the display name of the item in slot 3,
					// or "Nouveau dossier" if that slot is empty; an existing name is refused with
					// a message.
					String folder = "Nouveau dossier";
					if (e.getInventory().getItem(3) != null) {
						// A dot would split the name into nested sections: it is stored as a middle dot.
						folder = e.getInventory().getItem(3).getItemMeta().getDisplayName().replace(".", "·");
					}
					e.getInventory().clear();
					String dir = p.getCreatorFolder(player);
					if (!p.getConfig().contains(dir+"."+folder)) {
						p.getConfig().createSection(dir+"."+folder);
						p.saveConfig();
					}else {
						p.sendMessage(player, "Un élément a déjà ce nom.");
					}
					Bukkit.getScheduler().runTask(p, () -> new Favorites(p, player, p.getDownloaded(player), p.getFavMenuOf(player).getDir(), p.getFavMenuOf(player).getPage()));
				}
			}
		}
	}

}
