package fr.brarevel.nico.mcusique.events;

import fr.brarevel.nico.mcusique.MCusique;
import fr.brarevel.nico.mcusique.inventory.Favorites;
import fr.brarevel.nico.mcusique.inventory.Musics;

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
			if (!p.hasNewToOpen(player)) {
				if (e.getInventory().getTitle().startsWith("Musics ") && p.hasInventory(player)) {
					if (!e.getInventory().getTitle().startsWith("Musics [")) {
						Musics music = new Musics(player, p.getDownloaded(player), p.getMenuOf(player).getDir().getParentFile(), 0);
						p.setInventory(music);
					}
				}else if (e.getInventory().getTitle().startsWith("Favs ") && p.hasFavInventory(player)) {
					if (!e.getInventory().getTitle().startsWith("Favs [")) {
						String cache = p.getFavMenuOf(player).getDir().replace(".", "@@@");
						int i = cache.length()-cache.split("@@@")[cache.split("@@@").length-1].length();
						String dir = cache.substring(0, i).replace("@@@", ".");
						dir = dir.substring(0, dir.length()-1);
						Favorites fav = new Favorites(p, player, p.getDownloaded(player), dir, 0);
						p.setFavInventory(fav);
					}
				}else if (p.isCreatorFolder(player)) {
					String folder = "Nouveau dossier";
					if (e.getInventory().getItem(3) != null) {
						folder = e.getInventory().getItem(3).getItemMeta().getDisplayName();
					}
					e.getInventory().clear();
					String dir = p.getCreatorFolder(player);
					if (!p.getConfig().contains(dir+"."+folder)) {
						p.getConfig().createSection(dir+"."+folder);
						p.saveConfig();
					}else {
						p.sendMessage(player, "Un élément a déjà ce nom.");
					}
					new Favorites(p, player, p.getDownloaded(player), p.getFavMenuOf(player).getDir(), p.getFavMenuOf(player).getPage());
				}
			}
		}
	}

}
