/*
 * Handles clicks in the plugin's chest menus, deciding from the title and the clicked item's
 * material what each click means. In menus titled "Musics " it pages, enters a song folder, plays
 * a song or saves it as a favorite under fav.<player name> in the config; in menus titled "Favs "
 * it pages, opens, deletes, plays or moves favorites, whose keys are dot-separated config paths.
 * Any other click while the player is naming a folder creates that folder. A move spans two clicks
 * and is carried between them by movingFav and a knockback enchantment on the chosen item.
 */
package fr.brarevel.nico.mcusique.events;

import fr.brarevel.nico.mcusique.MCusique;
import fr.brarevel.nico.mcusique.inventory.Favorites;
import fr.brarevel.nico.mcusique.inventory.Musics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class InventoryClick implements Listener {
	
	private final MCusique p;
	/**
	 * Names of players who right-clicked a favorite and have not yet chosen where it goes; their
	 * next click in the Favs menu settles or cancels the move, and closing any inventory drops
	 * them.
	 */
	private final List<String> movingFav;
	
	public InventoryClick(MCusique p) {
		this.p = p;
		movingFav = new ArrayList<>();
	}
	
	@SuppressWarnings("deprecation")
	@EventHandler
	public void inventoryClick(InventoryClickEvent e) {
		if (e.getWhoClicked() instanceof Player) {
			Player player = (Player) e.getWhoClicked();
			// The title prefix tells which menu was clicked, and hasInventory must also hold, so a
			// chest only titled this way falls through to the other branches.
			if (e.getInventory().getTitle().startsWith("Musics ") && p.hasInventory(player) && e.getCurrentItem() != null) {
				// Titles starting "Musics [" are left alone by the close listener, so only the
				// others need the flag that stops it from opening the parent folder when this menu
				// closes.
				if (!e.getInventory().getTitle().startsWith("Musics [")) {
					p.addNewToOpen(player);
				}
				if (e.getCurrentItem() != null && !e.getCurrentItem().equals(Material.AIR) && e.getCurrentItem().hasItemMeta()) {
					player.closeInventory();
				}
				// Cancelling keeps the clicked item from being taken out of the menu.
				e.setCancelled(true);
				if (e.getCurrentItem().getType().equals(Material.ARROW)) {
					// The arrow in slot 0 goes back one page and any other arrow goes forward; the
					// page number is passed to Musics unchecked.
					if (e.getSlot() == 0) {
						Musics music = new Musics(player, p.getDownloaded(player), p.getMenuOf(player).getDir(), p.getMenuOf(player).getPage()-1);
						p.setInventory(music);
					}else {
						Musics music = new Musics(player, p.getDownloaded(player), p.getMenuOf(player).getDir(), p.getMenuOf(player).getPage()+1);
						p.setInventory(music);
					}
				}else {
					if (e.getCurrentItem().getType().equals(Material.NOTE_BLOCK)) {
						// A note block stands for a subfolder: its name, with the gold prefix
						// stripped, is resolved against the current directory and shown from page
						// 0, so in dir music a block named rock opens music/rock.
						Musics music = new Musics(player, p.getDownloaded(player), new File(p.getMenuOf(player).getDir(), e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, "")), 0);
						p.setInventory(music);
					}else {
						if (e.getCurrentItem().getType().equals(Material.JUKEBOX)) {
							if (e.getClick().equals(ClickType.LEFT)) {
								// Jukebox items are played by name through the player's downloaded
								// list, not from a file under the menu's directory.
								p.getDownloaded(player).play(player, e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, ""));
							}else if (e.getClick().equals(ClickType.RIGHT)) {
								p.sendMessage(player, "Musique ajouté aux favoris. "+ChatColor.RED+"/music fav");
								// A dot in the name would split the key into nested sections: it is stored as a middle dot.
								p.getConfig().set("fav."+player.getName()+"."+e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, "").replace(".", "·"), new File(p.getMenuOf(player).getDir(), e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, "")+".ogg").getPath());
								// The favorite's value is the path of <name>.ogg in the current
								// directory, which the Favs menu later plays directly.
								p.saveConfig();
							}
						}else {
							// Any other named item is a song on disk, read as <display name>.ogg
							// in the current directory.
							if (e.getCurrentItem() != null && !e.getCurrentItem().equals(Material.AIR) && e.getCurrentItem().hasItemMeta()) {
								if (e.getClick().equals(ClickType.LEFT)) {
									p.sendMessage(player, "Chargement de la musique en cours, patientez...");
									p.playSong(player, new File(p.getMenuOf(player).getDir(), e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, "")+".ogg"));
								}else if (e.getClick().equals(ClickType.RIGHT)) {
									p.sendMessage(player, "Musique ajouté aux favoris. "+ChatColor.RED+"/music fav");
									// A dot in the name would split the key into nested sections: it is stored as a middle dot.
									p.getConfig().set("fav."+player.getName()+"."+e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, "").replace(".", "·"), new File(p.getMenuOf(player).getDir(), e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, "")+".ogg").getPath());
									p.saveConfig();
								}
							}
						}
					}
				}
			}else {
				// In the favorites menu, the menu's dir is a config path such as fav.Steve.rock,
				// each dot one folder level, so folders are sections and favorites are keys under
				// them.
				if (e.getInventory().getTitle().startsWith("Favs ") && p.hasFavInventory(player) && e.getCurrentItem() != null) {
					e.setCancelled(true);
					// A move is pending, so this click chooses where the marked favorite goes.
					if (movingFav.contains(player.getName())) {
						if (e.getCurrentItem() != null && e.getCurrentItem().getType().equals(Material.NOTE_BLOCK)) {
							movingFav.remove(player.getName());
							// The target folder comes from the clicked note block, and the
							// favorite being moved is the item still carrying the knockback mark.
							String dir = e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, "");
							String name = "";
							for (ItemStack item : e.getInventory().getContents()) {
								if (item != null && item.containsEnchantment(Enchantment.KNOCKBACK)) {
									name = item.getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, "");
								}
							}
							// With dir fav.Steve, folder rock and favorite song, the value at
							// fav.Steve.song is copied to fav.Steve.rock.song, and setting the old
							// key to null then removes it.
							dir = (p.getFavMenuOf(player).getDir()+"."+dir+"."+name);
							String value = p.getConfig().getString(p.getFavMenuOf(player).getDir()+"."+name);
							p.getConfig().set(dir, value);
							p.getConfig().set(p.getFavMenuOf(player).getDir()+"."+name, null);
							p.saveConfig();
							if (!e.getInventory().getTitle().startsWith("Favs [")) {
								p.addNewToOpen(player);
							}
							player.closeInventory();
							new Favorites(p, player, p.getDownloaded(player), p.getFavMenuOf(player).getDir(), p.getFavMenuOf(player).getPage());
							ItemStack np = new ItemStack(Material.CHEST, 1);
							ItemMeta npm = np.getItemMeta();
							npm.setDisplayName(ChatColor.GOLD+"Nouveau dossier");
							List<String> npl = new ArrayList<>();
							npl.add(ChatColor.GREEN+"Cliquer ici pour créer un dossier.");
							npm.setLore(npl);
							np.setItemMeta(npm);
							// The "Nouveau dossier" chest returns to where the parent-folder armor
							// stand was placed: the last slot if that holds the armor stand or a
							// chest, otherwise the one before it.
							if (e.getInventory().getItem(e.getInventory().getSize()-1).getType().equals(Material.ARMOR_STAND) || e.getInventory().getItem(e.getInventory().getSize()-1).getType().equals(Material.CHEST)) {
								e.getInventory().setItem(e.getInventory().getSize()-1, np);
							}else {
								e.getInventory().setItem(e.getInventory().getSize()-2, np);
							}
							// Every knockback mark is cleared so no item stays flagged as being
							// moved.
							for (ItemStack item : e.getInventory().getContents()) {
								if (item != null && item.containsEnchantment(Enchantment.KNOCKBACK)) {
									item.removeEnchantment(Enchantment.KNOCKBACK);
								}
							}
						}else if (e.getCurrentItem() == null || e.getCurrentItem().getType().equals(Material.AIR)) {
							// A click on an air slot cancels the move: the mark is removed and the
							// chest restored, and the config is left unchanged.
							movingFav.remove(player.getName());
							for (ItemStack item : e.getInventory().getContents()) {
								if (item != null && item.containsEnchantment(Enchantment.KNOCKBACK)) {
									item.removeEnchantment(Enchantment.KNOCKBACK);
								}
							}
							ItemStack np = new ItemStack(Material.CHEST, 1);
							ItemMeta npm = np.getItemMeta();
							npm.setDisplayName(ChatColor.GOLD+"Nouveau dossier");
							List<String> npl = new ArrayList<>();
							npl.add(ChatColor.GREEN+"Cliquer ici pour créer un dossier.");
							npm.setLore(npl);
							np.setItemMeta(npm);
							if (e.getInventory().getItem(e.getInventory().getSize()-1).getType().equals(Material.ARMOR_STAND) || e.getInventory().getItem(e.getInventory().getSize()-1).getType().equals(Material.CHEST)) {
								e.getInventory().setItem(e.getInventory().getSize()-1, np);
							}else {
								e.getInventory().setItem(e.getInventory().getSize()-2, np);
							}
						}else if (e.getCurrentItem() != null && e.getCurrentItem().getType().equals(Material.ARMOR_STAND)) {
							// The armor stand moves the marked favorite up one folder level.
							movingFav.remove(player.getName());
							// String.split takes a regex in which a dot matches any character, so
							// the dots are swapped for @@@ before the last path segment is split
							// off.
							String cache = p.getFavMenuOf(player).getDir().replace(".", "@@@");
							String name = "";
							for (ItemStack item : e.getInventory().getContents()) {
								if (item != null && item.containsEnchantment(Enchantment.KNOCKBACK)) {
									name = item.getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, "");
								}
							}
							// For fav.Steve.rock the cache is fav@@@Steve@@@rock, 18 characters
							// long, and its last segment rock has 4, so i is 14 and dir becomes
							// fav.Steve. followed by the favorite's name.
							int i = cache.length()-cache.split("@@@")[cache.split("@@@").length-1].length();
							String dir = cache.substring(0, i).replace("@@@", ".")+name;
							String value = p.getConfig().getString(p.getFavMenuOf(player).getDir()+"."+name);
							p.getConfig().set(dir, value);
							p.getConfig().set(p.getFavMenuOf(player).getDir()+"."+name, null);
							p.saveConfig();
							if (!e.getInventory().getTitle().startsWith("Favs [")) {
								p.addNewToOpen(player);
							}
							player.closeInventory();
							new Favorites(p, player, p.getDownloaded(player), p.getFavMenuOf(player).getDir(), p.getFavMenuOf(player).getPage());
							ItemStack np = new ItemStack(Material.CHEST, 1);
							ItemMeta npm = np.getItemMeta();
							npm.setDisplayName(ChatColor.GOLD+"Nouveau dossier");
							List<String> npl = new ArrayList<>();
							npl.add(ChatColor.GREEN+"Cliquer ici pour créer un dossier.");
							npm.setLore(npl);
							np.setItemMeta(npm);
							if (e.getInventory().getItem(e.getInventory().getSize()-1).getType().equals(Material.ARMOR_STAND) || e.getInventory().getItem(e.getInventory().getSize()-1).getType().equals(Material.CHEST)) {
								e.getInventory().setItem(e.getInventory().getSize()-1, np);
							}else {
								e.getInventory().setItem(e.getInventory().getSize()-2, np);
							}
						}
						// Resends the inventory so the player sees the restored chest and the
						// removed marks.
						player.updateInventory();
					}else if (e.getCurrentItem().getType().equals(Material.CHEST)) {
						if (!e.getInventory().getTitle().startsWith("Favs [")) {
							p.addNewToOpen(player);
						}
						player.closeInventory();
						// Starts naming a new folder under the current one; the name later arrives
						// as a chat message or through the creator branch at the end of this
						// method.
						p.addFolderCreator(player, p.getFavMenuOf(player).getDir());
						p.getVersion().createFolder(p, player);
					}else {
						if (e.getCurrentItem().getType().equals(Material.ARROW)) {
							if (!e.getInventory().getTitle().startsWith("Favs [")) {
								p.addNewToOpen(player);
							}
							player.closeInventory();
							if (e.getSlot() == 0) {
								Favorites music = new Favorites(p, player, p.getDownloaded(player), p.getFavMenuOf(player).getDir(), p.getFavMenuOf(player).getPage()-1);
								p.setFavInventory(music);
							}else {
								Favorites music = new Favorites(p, player, p.getDownloaded(player), p.getFavMenuOf(player).getDir(), p.getFavMenuOf(player).getPage()+1);
								p.setFavInventory(music);
							}
						}else {
							if (e.getCurrentItem().getType().equals(Material.NOTE_BLOCK)) {
								if (e.getClick().equals(ClickType.RIGHT)) {
									// Right-clicking a folder deletes its whole section, favorites
									// inside included, and empties the slot in place instead of
									// rebuilding the menu.
									p.getConfig().set(p.getFavMenuOf(player).getDir()+"."+e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, ""), null);
									p.saveConfig();
									e.getInventory().setItem(e.getSlot(), new ItemStack(Material.AIR));
									e.setCancelled(true);
									player.updateInventory();
								}else if (e.getClick().equals(ClickType.LEFT)) {
									if (!e.getInventory().getTitle().startsWith("Favs [")) {
										p.addNewToOpen(player);
									}
									player.closeInventory();
									// Opening a folder appends its name to the config path and
									// starts at page 0.
									Favorites music = new Favorites(p, player, p.getDownloaded(player), p.getFavMenuOf(player).getDir()+"."+e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, ""), 0);
									p.setFavInventory(music);
								}
							}else {
								if (e.getCurrentItem().getType().equals(Material.JUKEBOX)) {
									// A middle click deletes the favorite's key and empties its
									// slot.
									if (e.getClick().equals(ClickType.MIDDLE)) {
										p.getConfig().set(p.getFavMenuOf(player).getDir()+"."+e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, ""), null);
										p.saveConfig();
										e.setCancelled(true);
										player.updateInventory();
										e.getInventory().setItem(e.getSlot(), new ItemStack(Material.AIR));
									}else if (e.getClick().equals(ClickType.LEFT)) {
										if (!e.getInventory().getTitle().startsWith("Favs [")) {
											p.addNewToOpen(player);
										}
										player.closeInventory();
										// The key holds a middle dot where the song's name has a dot.
										p.getDownloaded(player).play(player, e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, "").replace("·", "."));
									}else if (e.getClick().equals(ClickType.RIGHT)) {
										// Right-clicking starts a move: the player joins movingFav
										// and the item gets a knockback mark so the next click can
										// find it.
										movingFav.add(player.getName());
										e.getCurrentItem().addUnsafeEnchantment(Enchantment.KNOCKBACK, 1);
										// Outside titles starting "Favs [", an armor stand for
										// moving up a level replaces the "Nouveau dossier" chest,
										// in the last slot when that holds the chest, otherwise in
										// the one before it.
										if (!e.getInventory().getTitle().startsWith("Favs [")) {
											ItemStack np = new ItemStack(Material.ARMOR_STAND, 1);
											ItemMeta npm = np.getItemMeta();
											npm.setDisplayName(ChatColor.GOLD+"Dossier parrent");
											List<String> npl = new ArrayList<>();
											npl.add(ChatColor.GREEN+"Cliquer ici pour envoier le fichier audio dans le dossier parrent.");
											npm.setLore(npl);
											np.setItemMeta(npm);
											if (e.getInventory().getItem(e.getInventory().getSize()-1).getType().equals(Material.CHEST)) {
												e.getInventory().setItem(e.getInventory().getSize()-1, np);
											}else {
												e.getInventory().setItem(e.getInventory().getSize()-2, np);
											}
										}
										player.updateInventory();
									}
								}else {
									if (e.getCurrentItem() != null && !e.getCurrentItem().equals(Material.AIR) && e.getCurrentItem().hasItemMeta()) {
										if (e.getClick().equals(ClickType.MIDDLE)) {
											p.getConfig().set(p.getFavMenuOf(player).getDir()+"."+e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, ""), null);
											p.saveConfig();
											e.setCancelled(true);
											player.updateInventory();
											e.getInventory().setItem(e.getSlot(), new ItemStack(Material.AIR));
										}else if (e.getClick().equals(ClickType.LEFT)) {
											if (!e.getInventory().getTitle().startsWith("Favs [")) {
												p.addNewToOpen(player);
											}
											player.closeInventory();
											p.sendMessage(player, "Chargement de la musique en cours, patientez...");
											// The config value is the .ogg path stored when the
											// song was added from the Musics menu.
											p.playSong(player, new File(p.getConfig().getString(p.getFavMenuOf(player).getDir()+"."+e.getCurrentItem().getItemMeta().getDisplayName().replaceFirst(""+ChatColor.GOLD, ""))));
										}else if (e.getClick().equals(ClickType.RIGHT)) {
											movingFav.add(player.getName());
											e.getCurrentItem().addUnsafeEnchantment(Enchantment.KNOCKBACK, 1);
											if (!e.getInventory().getTitle().startsWith("Favs [")) {
												ItemStack np = new ItemStack(Material.ARMOR_STAND, 1);
												ItemMeta npm = np.getItemMeta();
												npm.setDisplayName(ChatColor.GOLD+"Dossier parrent");
												List<String> npl = new ArrayList<>();
												npl.add(ChatColor.GREEN+"Cliquer ici pour envoier le fichier audio dans le dossier parrent.");
												npm.setLore(npl);
												np.setItemMeta(npm);
												if (e.getInventory().getItem(e.getInventory().getSize()-1).getType().equals(Material.CHEST)) {
													e.getInventory().setItem(e.getInventory().getSize()-1, np);
												}else {
													e.getInventory().setItem(e.getInventory().getSize()-2, np);
												}
											}
											player.updateInventory();
										}
									}
								}
							}
						}
					}
				}else {
					// Any other click while the player is naming a folder takes the name from the
					// display name of the item in slot 3, or "Nouveau dossier" when that slot is
					// empty.
					if (p.isCreatorFolder(player)) {
						String folder = "Nouveau dossier";
						// The flag is set first so that the close listener does not create the
						// folder a second time when this inventory closes.
						p.addNewToOpen(player);
						if (e.getInventory().getItem(3) != null) {
							// A dot would split the name into nested sections: it is stored as a middle dot.
							folder = e.getInventory().getItem(3).getItemMeta().getDisplayName().replace(".", "·");
						}
						e.getInventory().clear();
						player.closeInventory();
						String dir = p.getCreatorFolder(player);
						// A name already in the config is refused with a message and nothing is
						// written; in either case the favorites menu reopens at its current folder
						// and page.
						if (!p.getConfig().contains(dir+"."+folder)) {
							p.getConfig().createSection(dir+"."+folder);
							p.saveConfig();
							e.setCancelled(true);
						}else {
							p.sendMessage(player, "Un élément a déjà ce nom.");
						}
						new Favorites(p, player, p.getDownloaded(player), p.getFavMenuOf(player).getDir(), p.getFavMenuOf(player).getPage());
					}
				}
			}
		}
	}
	
	// Closing the menu ends a move left unfinished.
	@EventHandler
	public void inventoryClose(InventoryCloseEvent e) {
		movingFav.remove(e.getPlayer().getName());
	}

}
