/*
 * Builds and opens a paged chest menu for one favourites folder kept in the plugin config. In that
 * folder, sub-sections are folders and plain keys hold music file paths. Creating the object is
 * enough: the constructor calls run(), which splits the section's keys into folders and files,
 * sizes the inventory and titles it with the path and page. It then places the arrows, the
 * new-folder chest and the entries, folders first. The getters return the values given to the
 * constructor.
 */
package fr.brarevel.nico.mcusique.inventory;

import fr.brarevel.nico.mcusique.MCusique;
import fr.brarevel.nico.mcusique.util.Playlist;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Favorites extends Thread {
	private final MCusique plugin;
	private final Player player;
	/**
	 * May be null; then every music entry is shown as a green record.
	 */
	private final Playlist already;
	/**
	 * Config path of the shown section, such as "fav.<player name>" or a path nested below it; it
	 * must name an existing section, since run() calls getKeys on it directly.
	 */
	private final String dir;
	/**
	 * Zero-based page index; the title shows it plus one.
	 */
	private final int page;

	public Favorites(MCusique plugin, Player player, Playlist already, String dir, int page) {
		super();
		this.plugin = plugin;
		this.player = player;
		this.already = already;
		this.dir = dir;
		this.page = page;
		// Constructing the object is enough to show the menu. run() then executes at once on the
		// caller's thread, which must be the server thread.
		run();
	}

	@Override
	public void run() {
		List<String> folders = new ArrayList<String>();
		List<String> files = new ArrayList<String>();
		// Only direct children are read; a key counts as a folder when its value is itself a
		// section, and otherwise as a music entry whose value is a file path.
		for (String file : plugin.getConfig().getConfigurationSection(dir).getKeys(false)) {
			if (plugin.getConfig().isConfigurationSection(dir + "." + file)) {
				folders.add(file);
			} else {
				files.add(file);
			}
		}
		int total = files.size() + folders.size();

		// Rows needed, capped at 6. For 20 entries on page 0 this is (20+9)/9 = 3 rows. Page 0
		// holds 52 entries and each later page 51; more than that gives 6 rows with a next arrow.
		int number = (total - (page * 51) + 9) / 9;
		// On later pages, total - page*51 is the remaining entries plus one, which keeps a slot
		// for the previous arrow, and the +9 keeps a slot for the chest. Page 1 with 60 entries
		// gives (9+9)/9 = 2 rows. Zero rows happen only for a page past the entries and are raised
		// to one.
		if (number == 0)
			number = 1;
		boolean next = false;
		// More entries remain than this page can take, so the menu is forced to 6 rows and slot 53
		// gets the next arrow.
		if (total - (page * 51) > 52) {
			next = true;
			number = 6;
		}

		// Page count shown in the title. For example, 52 entries give 1 page and 53 give 2.
		int max = (total + 49) / 51;
		// With no entries max is 49/51 = 0, so it is raised to show "[1/1]".
		if (max < 1)
			max = 1;
		String page = (" [" + (this.page + 1) + "/" + max + "]");
		if (page.length() > 29)
			page = " [-/-]";

		// Strips the player's root prefix and turns each remaining dot into an arrow: dir
		// "fav.<name>.Rock" gives "Favs -> Rock".
		String link = "Favs" + dir.replace("fav." + player.getName(), "").replace(".", " -> ");
		// Keeps link plus page label within 32 characters: next to " [1/1]" (6 characters), a link
		// over 26 characters is cut to 23 and "..." is added.
		if (link.length() > 32 - page.length())
			link = link.substring(0, 29 - page.length()) + "...";

		Inventory menu = player.getServer().createInventory(player, number * 9, link + page);
		player.openInventory(menu);

		if (next) {
			// Stack size is the one-based number of the page the arrow leads to.
			ItemStack np = new ItemStack(Material.ARROW, this.page + 2);
			ItemMeta npm = np.getItemMeta();
			npm.setDisplayName(ChatColor.GOLD + "Page suivante");
			List<String> npl = new ArrayList<String>();
			npl.add(ChatColor.GREEN + "Cliquer ici pour aller à la page " + ChatColor.RED + (this.page + 2) + ChatColor.GREEN + ".");
			npm.setLore(npl);
			np.setItemMeta(npm);
			menu.setItem(53, np);
		}

		int slot = 0;
		if (this.page > 0) {
			// Stack size is the one-based number of the previous page, which equals this.page.
			ItemStack np = new ItemStack(Material.ARROW, this.page);
			ItemMeta npm = np.getItemMeta();
			npm.setDisplayName(ChatColor.GOLD + "Page précédente");
			List<String> npl = new ArrayList<String>();
			npl.add(ChatColor.GREEN + "Cliquer ici pour aller à la page " + ChatColor.RED + this.page + ChatColor.GREEN + ".");
			npm.setLore(npl);
			np.setItemMeta(npm);
			menu.setItem(0, np);
			slot = 1;
			// Drops the entries shown on earlier pages, folders before files to match display
			// order. That is page*51+1 entries, 52 for page 1 and 103 for page 2, since page 0
			// shows 52 and later pages 51.
			for (int jump = (this.page * 51) + 1; jump > 0; jump--) {
				if (!folders.isEmpty()) {
					folders.remove(0);
				} else if (!files.isEmpty()) {
					files.remove(0);
				}
			}
		}

		ItemStack np = new ItemStack(Material.CHEST, 1);
		ItemMeta npm = np.getItemMeta();
		npm.setDisplayName(ChatColor.GOLD + "Nouveau dossier");
		List<String> npl = new ArrayList<String>();
		npl.add(ChatColor.GREEN + "Cliquer ici pour créer un dossier.");
		npm.setLore(npl);
		np.setItemMeta(npm);
		// With a next arrow in slot 53 the chest takes slot 52; otherwise it takes the last slot,
		// which the row count always leaves free.
		if (next) {
			menu.setItem(menu.getSize() - 2, np);
		} else {
			menu.setItem(menu.getSize() - 1, np);
		}

		for (String file : folders) {
			// Entries stop before slot 52, so slots 52 and 53 stay free for the chest and the next
			// arrow.
			if (slot < 52) {
				// Stack size is the number of direct keys inside the subfolder.
				ItemStack folder = new ItemStack(Material.NOTE_BLOCK, plugin.getConfig().getConfigurationSection(dir + "." + file).getKeys(false).size());
				ItemMeta folderMeta = folder.getItemMeta();
				folderMeta.setDisplayName(ChatColor.GOLD + file);
				List<String> folderLore = new ArrayList<String>();
				folderLore.add(ChatColor.YELLOW + "Clique gauche " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " entrer dans le dossier.");
				folderLore.add(ChatColor.YELLOW + "Clique droit " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " supprimer le dossier.");
				// dc counts subfolders and fc music entries, one level deep, for the lore line.
				int dc = 0, fc = 0;
				for (String cache : plugin.getConfig().getConfigurationSection(dir + "." + file).getKeys(false)) {
					if (plugin.getConfig().isConfigurationSection(dir + "." + file + "." + cache)) {
						dc++;
					} else {
						fc++;
					}
				}
				folderLore.add(ChatColor.BLACK + " ");
				folderLore.add(ChatColor.GREEN + "Comptient " + ChatColor.RED + dc + ChatColor.GREEN + " répertoires et " + ChatColor.RED + fc + ChatColor.GREEN + " fichiers audio.");
				folderMeta.setLore(folderLore);
				folder.setItemMeta(folderMeta);
				menu.setItem(slot, folder);
				slot++;
			}
		}

		for (String file : files) {
			if (slot < 52) {
				boolean contains = false;
				if (already != null)
					if (already.containsMusic(new File(plugin.getConfig().getString(dir + "." + file))))
						contains = true;
				if (contains) {
					ItemStack music = new ItemStack(Material.JUKEBOX, 1);
					ItemMeta musicMeta = music.getItemMeta();
					musicMeta.setDisplayName(ChatColor.GOLD + file);
					List<String> musicLore = new ArrayList<String>();
					musicLore.add(ChatColor.YELLOW + "Clique gauche " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " écouter la musique.");
					musicLore.add(ChatColor.YELLOW + "Clique droit " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " ajouter aux favoris.");
					musicLore.add(ChatColor.YELLOW + "Clique molette " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " supprimer des favoris.");
					musicMeta.setLore(musicLore);
					music.setItemMeta(musicMeta);
					menu.setItem(slot, music);
					slot++;
				} else {
					ItemStack music = new ItemStack(Material.GREEN_RECORD, 1);
					ItemMeta musicMeta = music.getItemMeta();
					musicMeta.setDisplayName(ChatColor.GOLD + file);
					List<String> musicLore = new ArrayList<String>();
					musicLore.add(ChatColor.YELLOW + "Clique gauche " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " télécharger et écouter la musique.");
					musicLore.add(ChatColor.YELLOW + "Clique droit " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " ajouter aux favoris.");
					musicLore.add(ChatColor.YELLOW + "Clique molette " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " supprimer des favoris.");
					musicMeta.setLore(musicLore);
					music.setItemMeta(musicMeta);
					menu.setItem(slot, music);
					slot++;
				}
			}
		}
	}

	public Player getPlayer() {
		return player;
	}

	public String getDir() {
		return dir;
	}

	/**
	 * Zero-based, as given to the constructor.
	 */
	public int getPage() {
		return page;
	}
}
