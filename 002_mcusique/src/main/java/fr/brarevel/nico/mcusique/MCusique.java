/*
 * Bukkit plugin main class that keeps every piece of per-player state in maps, most keyed by
 * player name and the download waiters keyed by IP address. onLoad picks a server-version adapter,
 * resolves the address used in links and creates the maps; onEnable reads the config, starts the
 * download Server and registers the command and listeners that share this instance. playSong
 * caches a Playlist per file path and starts its download, getLink maps a random zip name to that
 * file, and the Server is handed this instance when it is created. Several getters consume their
 * entry (getFileByLink, getDownloader, getCreatorFolder, hasNewToOpen), so each value is read
 * once.
 */
package fr.brarevel.nico.mcusique;

import fr.brarevel.nico.mcusique.command.Music;
import fr.brarevel.nico.mcusique.events.AsyncPlayerChat;
import fr.brarevel.nico.mcusique.events.InventoryClick;
import fr.brarevel.nico.mcusique.events.InventoryClose;
import fr.brarevel.nico.mcusique.events.PlayerJoin;
import fr.brarevel.nico.mcusique.inventory.Favorites;
import fr.brarevel.nico.mcusique.inventory.Musics;
import fr.brarevel.nico.mcusique.server.Server;
import fr.brarevel.nico.mcusique.util.Playlist;
import fr.brarevel.nico.mcusique.versions.Version;
import fr.brarevel.nico.mcusique.versions.Version0;
import fr.brarevel.nico.mcusique.versions.Version1;
import fr.brarevel.nico.mcusique.versions.Version2;
import fr.brarevel.nico.mcusique.versions.Version3;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class MCusique extends JavaPlugin {
	private String basic;
	private String ip;
	
	// Playlist already registered
	private Map<String, Playlist> playlist;
	// Cache of playlists by file path
	private Map<String, Playlist> cache;
	// User has downloaded
	private Map<String, Playlist> downloaded;
	// The musics to play
	private Map<String, String> players;
	// The files for the links.
	private Map<String, String> links;
	// Pending folder creation per player
	private Map<String, String> create;
	// Which menu has the player.
	private Map<String, Musics> actual;
	// Which favorites menu has the player.
	private Map<String, Favorites> fav;
	private int port, waiting;
	private Server server;
	// The players who have downloaded a file and who're waiting.
	private Map<String, Player> downloader;
	// Which players need to open an inventory
	private List<String> open;
	
	private Version version;
	
	@Override
	public void onLoad() {
		// Pick the adapter matching the server version
		version = new Version0();
		try {
			Class.forName("net.minecraft.server.v1_8_R1.Packet");
			version = new Version1();
		} catch(Exception e) {}
		try {
			Class.forName("net.minecraft.server.v1_8_R2.Packet");
			version = new Version2();
		} catch(Exception e) {}
		try {
			Class.forName("net.minecraft.server.v1_8_R3.Packet");
			version = new Version3();
		} catch(Exception e) {}
		// Resolve the address used in download links
		try {
		    URL url = new URL("http://ip-lookup.example/ip.php");
		    try (BufferedReader in = new BufferedReader(new InputStreamReader(url.openStream()))) {
				this.ip = in.readLine();
		    }
		} catch (IOException e) {
		    try {
				this.ip = InetAddress.getLocalHost().getHostAddress();
			} catch (UnknownHostException e1) {
				this.ip = "127.0.0.1";
			}
		}
		this.playlist = new HashMap<String, Playlist>();
		this.cache = new HashMap<String, Playlist>();
		this.players = new HashMap<String, String>();
		this.links = new HashMap<String, String>();
		this.actual = new HashMap<String, Musics>();
		this.fav = new HashMap<String, Favorites>();
		this.downloader = new HashMap<String, Player>();
		this.downloaded = new HashMap<String, Playlist>();
		this.create = new HashMap<String, String>();
		this.open = new ArrayList<String>();
	}
	
	@Override
	public void onEnable() {
		// Load the config and start the download server.
		saveDefaultConfig();
		// Defaults of port 50000 and 15 seconds apply only when the config lacks the key.
		this.port = 50000;
		if(getConfig().contains("port"))
			this.port = getConfig().getInt("port");
		this.waiting = 15;
		if(getConfig().contains("waiting"))
			this.waiting = getConfig().getInt("waiting");
		this.server = new Server(this);
		
		// Register all the commands and the events...
		getCommand("music").setExecutor(new Music(this));
		getCommand("musique").setExecutor(new Music(this));
		
		getServer().getPluginManager().registerEvents(new AsyncPlayerChat(this), this);
		getServer().getPluginManager().registerEvents(new InventoryClick(this), this);
		getServer().getPluginManager().registerEvents(new InventoryClose(this), this);
		getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
	}
	
	@Override
	public void onDisable() {
		// The loop below spins until isAlive reports false, so disabling returns only after the
		// server thread has ended.
		this.server.close();
		// Wait for the server thread to stop
		while(this.server.isAlive());
	}
	
	public final boolean hasBasicRessourcePack() {
		return this.basic != null;
	}
	
	public final String getBasicRessourcePack() {
		return this.basic;
	}
	
	public final String getLink(final Playlist music) {
		int random = new Random().nextInt();
		this.links.put("MCusique"+random+".zip", music.getFile().getPath());
		return "http://"+this.ip+":"+this.port+"/MCusique"+random+".zip";
	}
	
	public final Playlist getMusic(final String name) {
		return this.playlist.get(name);
	}
	
	public final Playlist getPlaylist(final String name) {
		return this.playlist.get(name);
	}
	
	public void registerPlaylist(final Playlist music) {
		this.playlist.put(music.getName(), music);
	}
	
	public final boolean hasMusicToPlay(final Player player) {
		return hasMusicToPlay(player.getName());
	}
	
	public final boolean hasMusicToPlay(final String name) {
		return this.players.containsKey(name);
	}
	
	/**
	 * Replaces any pending sound for the name, so only the latest request is kept until playMusic
	 * consumes it.
	 */
	public void setMusicToPlay(final String name, final String music) {
		if(hasMusicToPlay(name))
			this.players.remove(name);
		this.players.put(name, music);
	}
	
	public void playMusic(final Player player) {
		// A volume far above 1 makes Bukkit play the sound over a very large range. The entry is
		// removed afterwards, so each stored sound plays once. The caller must have stored one
		// first.
		player.playSound(player.getLocation(), this.players.get(player.getName()), 1000000000, 1);
		this.players.remove(player.getName());
	}
	
	public final Musics getMenuOf(final Player player) {
		return getMenuOf(player.getName());
	}
	
	public final Musics getMenuOf(final String name) {
		return this.actual.get(name);
	}
	
	public void setInventory(final Musics menu) {
		if(this.actual.containsKey(menu.getPlayer().getName()))
			this.actual.remove(menu.getPlayer().getName());
		this.actual.put(menu.getPlayer().getName(), menu);
	}
	
	public final boolean hasInventory(final Player player) {
		return this.getMenuOf(player) != null;
	}
	
	public void sendMessage(final Player player, final String message) {
		player.sendMessage(ChatColor.GOLD+"["+ChatColor.GREEN+"MCusique"+ChatColor.GOLD+"] "+ChatColor.GREEN+message);
	}
	
	@SuppressWarnings("deprecation")
	public void playSong(Player player, File file) {
		// The cache key is the file path, so repeat requests reuse one Playlist. The last four
		// characters are dropped from the name, e.g. "song.ogg" gives "song"; names shorter than
		// four characters throw.
		if(this.cache.containsKey(file.getPath()))
			this.cache.get(file.getPath()).download(player, file.getName().substring(0, file.getName().length()-4));
		else {
			List<File> files = new ArrayList<File>();
			files.add(file);
			Playlist play = new Playlist(this, file.getPath(), files);
			this.cache.put(file.getPath(), play);
			play.download(player, file.getName().substring(0, file.getName().length()-4));
		}
	}
	
	public final int getPort() {
		return this.port;
	}
	
	public void setPlayerDownload(final Player player) {
		// Keyed by the player's IP so the download server can match an incoming socket to the
		// player.
		this.downloader.put(player.getAddress().getAddress().getHostAddress(), player);
	}
	
	/**
	 * Returns and removes the waiting player for the socket's address, or null when none is
	 * registered.
	 */
	public final Player getDownloader(final Socket ip) {
		if(this.downloader.containsKey(ip.getInetAddress().getHostAddress())) {
			Player player = this.downloader.get(ip.getInetAddress().getHostAddress());
			this.downloader.remove(ip.getInetAddress().getHostAddress());
			return player;
		} else
			return null;
	}
	
	public final boolean hasDownloader(final Socket ip) {
		return this.downloader.containsKey(ip.getInetAddress().getHostAddress());
	}
	
	/**
	 * A per-player value under "wait.<name>", written by the waiting command, overrides the global
	 * default.
	 */
	public final int getWaiting(final String name) {
		int waiting = this.waiting;
		if(getConfig().contains("wait."+name))
			waiting = getConfig().getInt("wait."+name);
		return waiting;
	}
	
	public void setDownloaded(final Player player, final String musics) {
		// The old entry is cleared first, so the player ends with no entry when no cached playlist
		// matches. Only file names are compared, and if several match, the last one iterated wins.
		if(this.downloaded.containsKey(player.getName()))
			this.downloaded.remove(player.getName());
		for(Playlist list : this.cache.values())
			if(list.getFile().getName().equals(new File(musics).getName()))
				this.downloaded.put(player.getName(), list);
	}
	
	public Playlist getDownloaded(final Player player) {
		return this.downloaded.get(player.getName());
	}
	
	public void connect(final Player player) {
		// Clears the player's downloaded playlist on connect.
		if(this.downloaded.containsKey(player.getName()))
			this.downloaded.remove(player.getName());
	}
	
	public String getFileByLink(final String link) {
		// One-shot: the link is forgotten after lookup, so a second request for it returns null.
		String rtn = this.links.get(link);
		this.links.remove(link);
		return rtn;
	}
	
	public final Favorites getFavMenuOf(final Player player) {
		return getFavMenuOf(player.getName());
	}
	
	public final Favorites getFavMenuOf(final String name) {
		return this.fav.get(name);
	}
	
	public void setFavInventory(final Favorites menu) {
		if(this.fav.containsKey(menu.getPlayer().getName()))
			this.fav.remove(menu.getPlayer().getName());
		this.fav.put(menu.getPlayer().getName(), menu);
	}
	
	public final boolean hasFavInventory(final Player player) {
		return this.getFavMenuOf(player) != null;
	}
	
	public void addFolderCreator(final Player player, final String dir) {
		// Records a pending folder creation, which getCreatorFolder reads and clears.
		this.create.put(player.getName(), dir);
	}
	
	public final boolean isCreatorFolder(final Player player) {
		return this.create.containsKey(player.getName());
	}
	
	public final String getCreatorFolder(final Player player) {
		String rtn = this.create.get(player.getName());
		this.create.remove(player.getName());
		return rtn;
	}
	
	public final boolean hasNewToOpen(final Player player) {
		// Checks and clears in one call, so only the first check after addNewToOpen returns true.
		boolean rtn = this.open.contains(player.getName());
		if(rtn)
			this.open.remove(player.getName());
		return rtn;
	}
	
	public void addNewToOpen(final Player player) {
		// The contains check keeps each name at most once in the list.
		if(!this.open.contains(player.getName()))
			this.open.add(player.getName());
	}
	
	public final Version getVersion() {
		return this.version;
	}
}
