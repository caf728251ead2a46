package fr.brarevel.nico.mcusique.events;

import fr.brarevel.nico.mcusique.MCusique;
import fr.brarevel.nico.mcusique.inventory.Favorites;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class AsyncPlayerChat implements Listener {
	
	private final MCusique p;
	
	public AsyncPlayerChat(MCusique p) {
		this.p = p;
	}
	
	@EventHandler
	public void playerChat(AsyncPlayerChatEvent e) {
		if (p.isCreatorFolder(e.getPlayer())) {
			e.setCancelled(true);
			String dir = p.getCreatorFolder(e.getPlayer());
			// The chat comes off the server thread: the config and the menu are handled on it. A dot
			// in the name would split it into nested sections, so it is stored as a middle dot.
			Bukkit.getScheduler().runTask(p, () -> {
				if (!p.getConfig().contains(dir+"."+e.getMessage().replace(".", "·"))) {
					p.getConfig().createSection(dir+"."+e.getMessage().replace(".", "·"));
					p.saveConfig();
				}else {
					p.sendMessage(e.getPlayer(), "Un élément a déjà ce nom.");
				}
				new Favorites(p, e.getPlayer(), p.getDownloaded(e.getPlayer()), p.getFavMenuOf(e.getPlayer()).getDir(), p.getFavMenuOf(e.getPlayer()).getPage());
			});
		}
	}

}
