/*
 * Handles the music commands for players only: with no argument it opens the music menu on the
 * "Musics" folder at page 0, "help" prints usage, "waiting <n>" stores a per-player delay that
 * MCusique.getWaiting later reads, and "fav" opens the favorites menu from the config path
 * "fav.<name>". Both menus receive the player's downloaded playlist and are registered with the
 * plugin so the inventory listeners can find them.
 */
package fr.brarevel.nico.mcusique.command;

import fr.brarevel.nico.mcusique.MCusique;
import fr.brarevel.nico.mcusique.inventory.Favorites;
import fr.brarevel.nico.mcusique.inventory.Musics;

import java.io.File;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Music implements CommandExecutor {
	private final MCusique p;
	
	public Music(final MCusique p) {
		this.p = p;
	}
	
	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Non-player senders get no reply but still return true.
		if(sender instanceof Player) {
			Player player = (Player)sender;
			if(args.length>0) {
				if(args[0].equalsIgnoreCase("help")) {
					player.sendMessage("§6--------------------- §c[ §aMCusique §c] §6---------------------");
					player.sendMessage("§c/"+label+" help §6- §aMontre l'aide.");
					player.sendMessage("§c/"+label+" §6- §aMontre le menu des musiques.");
					player.sendMessage("§c/"+label+" fav §6- §aMontre le menu des musiques favorites.");
					player.sendMessage("§c/"+label+" waiting <seconds> §6- §aAjuste le démarrage de la musique.");
					player.sendMessage("§6--------------------- §c[ §aMCusique §c] §6---------------------");
				} else if(args[0].equalsIgnoreCase("waiting")) {
					if(args.length>1) {
						try {
							// "abc" lands in the catch as not a number, "-3" is refused as not
							// positive, and 0 is accepted.
							int num = Integer.parseInt(args[1]);
							if(num>=0) {
								// The value is saved at once, so it survives restarts.
								p.getConfig().set("wait."+player.getName(), num);
								p.saveConfig();
								p.sendMessage(player, "Le temps d'attente est maintenant réglé sur §c"+num+"§a.");
							} else
								p.sendMessage(player, "Commande incorrecte, §c"+args[1]+"§a n'est pas positif !");
						} catch(Exception e) {
							p.sendMessage(player, "Commande incorrecte, §c"+args[1]+"§a n'est pas un nombre !");
						}
					} else
						p.sendMessage(player, "Commande incorrecte faites §c/"+label+" waiting <seconds>§a.");
				} else if(args[0].equalsIgnoreCase("fav")) {
					Favorites menu = new Favorites(p, player, p.getDownloaded(player), "fav."+player.getName(), 0);
					p.setFavInventory(menu);
				} else
					p.sendMessage(player, "Commande inconnue tapez §c/"+label+" help §apour l'aide.");
			} else {
				Musics menu = new Musics(player, p.getDownloaded(player), new File("Musics"), 0);
				p.setInventory(menu);
			}
		}
		// Returning true on every path stops Bukkit from printing the command's usage text.
		return true;
	}
}
