/*
 * Builds and opens a paged chest menu for a music directory on disk, listing subdirectories first,
 * then ".ogg" files, and ignoring other files. The constructor calls run(), so creating the object
 * shows the menu: run() lists the directory, sizes the inventory, titles it with the path and
 * page, then places the arrows and entries. Unlike the favourites menu there is no new-folder
 * chest, so each page holds one more entry.
 */
package fr.brarevel.nico.mcusique.inventory;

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

public class Musics extends Thread {
	private final Player player;
	/**
	 * May be null; then every file is shown as a green record.
	 */
	private final Playlist already;
	/**
	 * Directory whose entries are shown; listFiles() is called on it and on each subdirectory.
	 */
	private final File dir;
	private final int page;

	public Musics(Player player, Playlist already, File dir, int page) {
		super();
		this.player = player;
		this.already = already;
		this.dir = dir;
		this.page = page;
		// Constructing the object is enough to show the menu. run() executes at once on the caller's
		// thread, which must be the server thread.
		run();
	}

	@Override
	public void run() {
		List<File> folders = new ArrayList<File>();
		List<File> files = new ArrayList<File>();
		// The ".ogg" test is case-sensitive, so "a.OGG" is skipped.
		for (File file : dir.listFiles()) {
			if (file.isDirectory()) {
				folders.add(file);
			} else if (file.getName().endsWith(".ogg")) {
				files.add(file);
			}
		}
		int total = files.size() + folders.size();

		// Rows needed, capped at 6. Page 0 holds 53 entries and each later page 52, after its
		// previous arrow; more than that gives 6 rows with a next arrow in slot 53.
		int number = (total - (page * 52) + 8) / 9;
		// On later pages, subtracting page*52 leaves one extra count for the previous arrow, and
		// +8 rounds up to whole rows: 10 entries on page 0 give 18/9 = 2 rows. An empty directory
		// gives zero, raised to one.
		if (number == 0)
			number = 1;
		boolean next = false;
		// More entries remain than slots 0 to 52 can take, so the menu becomes 6 rows with the
		// next arrow in slot 53.
		if (total - (page * 52) > 53) {
			next = true;
			number = 6;
		}

		// Page count shown in the title. For example, 53 entries give 1 page and 54 give 2.
		int max = (total + 50) / 52;
		// An empty directory gives 50/52 = 0, raised to 1.
		if (max < 1)
			max = 1;
		String page = (" [" + (this.page + 1) + "/" + max + "]");
		if (page.length() > 29)
			page = " [-/-]";

		// The platform's separators are replaced. For example, "Musics/Rock" becomes "Musics ->
		// Rock".
		String link = dir.getPath().replace(File.separator, " -> ");
		// Next to " [2/3]" (6 characters), a link over 26 characters becomes its first 23
		// characters plus "...".
		if (link.length() > 32 - page.length())
			link = link.substring(0, 29 - page.length()) + "...";

		Inventory menu = player.getServer().createInventory(player, number * 9, link + page);
		player.openInventory(menu);

		if (next) {
			// Stack size is the one-based number of the next page.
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
			ItemStack np = new ItemStack(Material.ARROW, this.page);
			ItemMeta npm = np.getItemMeta();
			npm.setDisplayName(ChatColor.GOLD + "Page précédente");
			List<String> npl = new ArrayList<String>();
			npl.add(ChatColor.GREEN + "Cliquer ici pour aller à la page " + ChatColor.RED + this.page + ChatColor.GREEN + ".");
			npm.setLore(npl);
			np.setItemMeta(npm);
			menu.setItem(0, np);
			slot = 1;
			// Drops the entries shown on earlier pages, folders first. That is page*52+1 entries,
			// 53 for page 1 and 105 for page 2, since page 0 shows 53 and later pages 52.
			for (int jump = (this.page * 52) + 1; jump > 0; jump--) {
				if (!folders.isEmpty()) {
					folders.remove(0);
				} else if (!files.isEmpty()) {
					files.remove(0);
				}
			}
		}

		for (File file : folders) {
			// Entries fill slots up to 52; slot 53 stays free for the next arrow.
			if (slot < 53) {
				// Stack size counts every entry of the subdirectory, non-".ogg" files included.
				// The lore below counts only subdirectories and ".ogg" files.
				ItemStack folder = new ItemStack(Material.NOTE_BLOCK, file.listFiles().length);
				ItemMeta folderMeta = folder.getItemMeta();
				folderMeta.setDisplayName(ChatColor.GOLD + file.getName());
				List<String> folderLore = new ArrayList<String>();
				folderLore.add(ChatColor.GREEN + "Cliquer ici pour entrer dans le dossier.");
				int dc = 0, fc = 0;
				for (File cache : file.listFiles()) {
					if (cache.isDirectory())
						dc++;
					else if (cache.getName().endsWith(".ogg"))
						fc++;
				}
				folderLore.add(ChatColor.BLACK + " ");
				folderLore.add(ChatColor.GREEN + "Comptient " + ChatColor.RED + dc + ChatColor.GREEN + " répertoires et " + ChatColor.RED + fc + ChatColor.GREEN + " fichiers audio.");
				folderMeta.setLore(folderLore);
				folder.setItemMeta(folderMeta);
				menu.setItem(slot, folder);
				slot++;
			}
		}

		for (File file : files) {
			if (slot < 53) {
				boolean contains = false;
				// The file itself is checked against the playlist: a jukebox if present, a green
				// record otherwise.
				if (already != null)
					if (already.containsMusic(file))
						contains = true;
				if (contains) {
					ItemStack music = new ItemStack(Material.JUKEBOX, 1);
					ItemMeta musicMeta = music.getItemMeta();
					// Removes the four-character ".ogg" suffix, so "song.ogg" is shown as "song".
					musicMeta.setDisplayName(ChatColor.GOLD + file.getName().substring(0, file.getName().length() - 4));
					List<String> musicLore = new ArrayList<String>();
					musicLore.add(ChatColor.YELLOW + "Clique gauche " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " écouter la musique.");
					musicLore.add(ChatColor.YELLOW + "Clique droit " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " ajouter aux favoris.");
					musicLore.add(ChatColor.YELLOW + "Clique molette " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " en développment.");
					musicMeta.setLore(musicLore);
					music.setItemMeta(musicMeta);
					menu.setItem(slot, music);
					slot++;
				} else {
					ItemStack music = new ItemStack(Material.GREEN_RECORD, 1);
					ItemMeta musicMeta = music.getItemMeta();
					musicMeta.setDisplayName(ChatColor.GOLD + file.getName().substring(0, file.getName().length() - 4));
					List<String> musicLore = new ArrayList<String>();
					musicLore.add(ChatColor.YELLOW + "Clique gauche " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " télécharger et écouter la musique.");
					musicLore.add(ChatColor.YELLOW + "Clique droit " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " ajouter aux favoris.");
					musicLore.add(ChatColor.YELLOW + "Clique molette " + ChatColor.DARK_GRAY + ":" + ChatColor.GRAY + " en développment.");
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

	public File getDir() {
		return dir;
	}

	/**
	 * Zero-based, as given to the constructor.
	 */
	public int getPage() {
		return page;
	}
}
