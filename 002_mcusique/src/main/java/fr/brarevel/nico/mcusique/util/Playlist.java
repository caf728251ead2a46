/*
 * Holds a named list of music files and builds them into a resource pack zip for players to
 * download. compil() runs run() on a new thread. run() waits for the previous build, then clears
 * the working directory and writes pack.mcmeta and sounds.json. It copies each file to
 * musiqueN.ogg and adds the staged files to the first free Musics/musicN.zip. A file's position N
 * in the list gives its sound key "musique.music.musiqueN", which play() and download() depend on.
 * Players queued while the playlist is unbuilt get the pack on the server thread once the build
 * ends.
 */
package fr.brarevel.nico.mcusique.util;

import fr.brarevel.nico.mcusique.MCusique;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Playlist extends Thread {
	
	private final MCusique plugin;
	private final String name;
	private File file;
	/**
	 * List order matters, because each file's index becomes its sound number.
	 */
	private final List<File> musics;
	/**
	 * Maps a player name to the sound key to play once the current build finishes.
	 */
	private final Map<String, String> download;
	/**
	 * Set to true once a zip exists for these musics, either from a finished build or from the
	 * saved config.
	 */
	private boolean built;
	/**
	 * The thread of this playlist's latest build, which compil() checks before starting another.
	 */
	private Thread build;
	// The build started last. Builds share the working directory, so each waits for the one before.
	private static Thread building;
	
	public Playlist(MCusique plugin, String name, List<File> musics) {
		this.plugin = plugin;
		this.name = name;
		// Filled through addMusic, so entries may differ from the given files by a ".ogg" suffix.
		this.musics = new ArrayList<File>();
		
		for (File file : musics) {
			this.addMusic(file);
		}
		
		this.built = false;
		
		this.download = new HashMap<String, String>();
		
		try {
			// A saved zip is reused only for a single file whose path equals the playlist name,
			// and whose length matches the size stored in the config. Any exception, such as an
			// empty list, leaves built false.
			if (this.musics.get(0).getPath().equals(this.getPlaylistName()) && this.musics.size() == 1) {
				String zip = this.plugin.getConfig().getString("musics." + this.name + ".zip");
				long size = this.plugin.getConfig().getLong("musics." + this.name + ".size");
				
				if (size == this.musics.get(0).length()) {
					this.built = true;
					this.file = new File("Musics", zip);
				}
			}
		} catch (Exception e) {
		}
	}
	
	public String getPlaylistName() {
		return this.name;
	}
	
	public File getFile() {
		return this.file;
	}
	
	public List<File> getMusics() {
		return this.musics;
	}
	
	/**
	 * A path that is not an existing regular file gets ".ogg" appended to its absolute path, for
	 * example "song" becomes "<working dir>/song.ogg". The new path is not checked for existence.
	 */
	public void addMusic(File file) {
		if (!file.exists() || !file.isFile()) {
			file = new File(file.getAbsolutePath() + ".ogg");
		}
		
		this.musics.add(file);
	}
	
	/**
	 * Names are compared with their last four characters removed, so "song.ogg" matches "song".
	 * The first loop confirms a match exists, so the second loop always stops, at the first
	 * matching index, which is the sound number.
	 */
	public boolean play(Player player, String filename) {
		boolean play = false;
		
		for (File file : this.musics) {
			if (file.getName().substring(0, file.getName().length() - 4).equals(filename)) {
				play = true;
			}
		}
		
		if (play) {
			int i = 0;
			boolean ok = false;
			
			while (!ok) {
				if (this.musics.get(i).getName().substring(0, this.musics.get(i).getName().length() - 4).equals(filename)) {
					ok = true;
				} else {
					i++;
				}
			}
			
			player.playSound(player.getLocation(), "musique.music.musique" + i, 1000000000, 1);
			
			return true;
		}
		
		return false;
	}
	
	/**
	 * With a null music, no player is queued or sent the pack, and the only effect is starting a
	 * build if the playlist is unbuilt.
	 */
	public void download(Player player) {
		
		this.download(player, null);
		
	}
	
	public void download(Player player, String music) {
		
		// i ends as the index of the first file whose trimmed name equals music, or musics.size()
		// when none matches. For example, with a.ogg and b.ogg and music "b", i is 1 and the key
		// is "musique.music.musique1".
		int i = 0;
		boolean ok = false;
		
		for (File file : this.musics) {
			if (!ok) {
				if (!file.getName().substring(0, file.getName().length() - 4).equals(music)) {
					i++;
				} else {
					ok = true;
				}
			}
		}
		
		// An unbuilt playlist starts a build and queues the player, who is served when the build
		// ends. A built one sends the pack link and sets the sound key right away.
		if (!this.built) {
			this.compil();
			
			if (music != null) {
				this.download.put(player.getName(), "musique.music.musique" + i);
			}
		} else {
			if (music != null) {
				this.plugin.setPlayerDownload(player);
				player.setResourcePack(this.plugin.getLink(this));
				this.plugin.setMusicToPlay(player.getName(), "musique.music.musique" + i);
			}
		}
		
	}
	
	/**
	 * Clears the staging files that run() writes into the working directory.
	 */
	public void deleteContent() {
		if (new File("pack.mcmeta").exists()) {
			this.delete(new File("pack.mcmeta"));
		}
		
		if (new File("assets").exists()) {
			this.delete(new File("assets"));
		}
		
	}
	
	/**
	 * Deletes depth-first: a directory is removed only if its listing is empty after its children
	 * are deleted. Errors are printed and not thrown.
	 */
	private void delete(File file) {
		try {
			if (file.isDirectory()) {
				if (file.list().length != 0) {
					for (String files : file.list()) {
						File fileDelete = new File(file, files);
						
						this.delete(fileDelete);
					}
					
					if (file.list().length == 0) {
						file.delete();
					}
				} else {
					file.delete();
				}
			} else {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Each build runs on a new thread, so a build that ended early on an error can be started again.
	 */
	public void compil() {
		// While a build is still alive, repeated calls do nothing.
		if (this.build == null || !this.build.isAlive()) {
			this.build = new Thread(this);
			this.build.start();
		}
	}
	
	@Override
	public void run() {
		Thread before;
		// Reading and replacing building under one lock means two builds starting together join
		// each other in turn, rather than both joining the same earlier thread.
		synchronized (Playlist.class) {
			before = building;
			building = Thread.currentThread();
		}
		try {
			// If the wait is interrupted, it ends early and this build goes ahead.
			if (before != null)
				before.join();
		} catch (InterruptedException e) {
		}
		this.deleteContent();
		
		// Maps each path in the zip to "F" for a file to add or "D" for a folder. Because it is a
		// HashMap, the order of iteration is not fixed.
		Map<String, String> entries = new HashMap<String, String>();
		
		entries.put("pack.mcmeta", "F");
		entries.put("assets/", "D");
		entries.put("assets/minecraft/", "D");
		entries.put("assets/minecraft/sounds/", "D");
		entries.put("assets/minecraft/sounds/musique/", "D");
		entries.put("assets/minecraft/sounds/musique/music/", "D");
		
		int i = 0;
		
		// There is one entry per music, numbered by list position to match sounds.json and the
		// copies below.
		for (File file : this.musics) {
			entries.put("assets/minecraft/sounds/musique/music/musique" + i + ".ogg", "F");
			i++;
		}
		
		entries.put("assets/minecraft/sounds.json", "F");
		
		File pack_mcmeta = new File("pack.mcmeta");
		
		try {
			PrintWriter pack_mcmeta_out = new PrintWriter(new FileWriter(pack_mcmeta));
			
			pack_mcmeta_out.write("{");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("  \"pack\": {");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("    \"pack_format\": 1,");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("    \"description\": \"MCusique\"");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("  },");
			pack_mcmeta_out.println();
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("  \"meta\": {");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("    \"pack_type\": 1,");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("    \"pack_version\": \"1.0\",");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("    \"game_version\": \"1.7.2\",");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("    \"pack_resolution\": \"16x\",");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("    \"description\": \"Musique\",");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("    \"consists\": \"Sounds.\"");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("  }");
			pack_mcmeta_out.println();
			pack_mcmeta_out.write("}");
			// An exception here or in any later staging step returns without a zip, which leaves
			// built false so compil() can run again.
			pack_mcmeta_out.close();
		} catch (Exception e) {
			e.printStackTrace();
			
			return;
		}
		
		File assets = new File("assets", "minecraft");
		
		try {
			assets.mkdirs();
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return;
		}
		
		File sound = new File(assets, "sounds.json");
		
		try {
			PrintWriter sound_out = new PrintWriter(new FileWriter(sound));
			
			sound_out.write("{");
			sound_out.println();
			
			int nb = 0;
			
			// Each file gets one sound event "musique.music.musiqueN" that points to
			// musique/music/musiqueN and is streamed.
			for (File file : this.musics) {
				sound_out.write("\t" + "\"musique.music.musique" + nb + "\": {");
				sound_out.println();
				sound_out.write("\t\t" + "\"category\": \"master\",");
				sound_out.println();
				sound_out.write("\t\t" + "\"sounds\": [");
				sound_out.println();
				sound_out.write("\t\t\t" + "{");
				sound_out.println();
				sound_out.write("\t\t\t\t" + "\"name\":\"musique/music/musique" + nb + "\",");
				sound_out.println();
				sound_out.write("\t\t\t\t" + "\"stream\": true");
				sound_out.println();
				sound_out.write("\t\t\t" + "}");
				sound_out.println();
				sound_out.write("\t\t" + "]");
				sound_out.println();
				sound_out.write("\t" + "}");
				sound_out.println();
				
				nb++;
			}
			
			sound_out.write("}");
			sound_out.flush();
			sound_out.close();
			
		} catch (Exception e) {
			e.printStackTrace();
			
			return;
		}
		
		File sounds = new File(assets, "sounds");
		
		sounds = new File(sounds, "musique");
		sounds = new File(sounds, "music");
		
		try {
			sounds.mkdirs();
		} catch (Exception e) {
			e.printStackTrace();
			
			return;
		}
		
		int nb = 0;
		
		// A file that fails to copy is only logged, and nb still advances, so later numbers stay
		// aligned with list positions.
		for (File file : this.musics) {
			try {
				FileInputStream sourceFile = new FileInputStream(file);
				try {
					FileOutputStream destinationFile = null;
					
					try {
						destinationFile = new FileOutputStream(new File(sounds, "musique" + nb + ".ogg"));
						
						byte[] buffer = new byte[512 * 1024];
						
						int nbLecture;
						while ((nbLecture = sourceFile.read(buffer)) != -1) {
							destinationFile.write(buffer, 0, nbLecture);
						}
					} finally {
						if (destinationFile != null)
							destinationFile.close();
					}
				} finally {
					sourceFile.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			nb++;
		}
		
		// Uses the first unused name, so if music0.zip and music1.zip exist, the zip becomes
		// music2.zip.
		int music = 0;
		
		while (new File("Musics", "music" + music + ".zip").exists()) {
			music++;
		}
		
		this.file = new File("Musics", "music" + music + ".zip");
		
		// Each "F" entry is read from the same relative path in the working directory, and its
		// root folder in the zip is set to its parent so the path inside the zip matches the
		// entry.
		for (String entry : entries.keySet()) {
			if (entries.get(entry).equals("F")) {
				try {
					ZipFile zipFile = new ZipFile(this.file);
					ArrayList<File> filesToAdd = new ArrayList<File>();
					filesToAdd.add(new File(entry));
					
					ZipParameters parameters = new ZipParameters();
					parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
					parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
					
					if (!entry.equals("pack.mcmeta")) {
						// Derives the entry's folder. For "assets/minecraft/sounds.json", folder
						// becomes "assets/minecraft//", and dropping its last character gives
						// "assets/minecraft/".
						String folder = "";
						String[] parts = entry.split("/");
						
						String last = "";
						
						for (String part : parts) {
							folder += part + "/";
							last = part;
						}
						
						folder = folder.replace(last, "");
						
						String rootFolder = "";
						
						// split("") gives one string per character, so the loop keeps all of them
						// except the last.
						String[] chars = folder.split("");
						
						int count = 0;
						
						for (String c : chars) {
							count++;
							
							if (count != chars.length) {
								rootFolder += c;
							}
						}
						
						parameters.setRootFolderInZip(rootFolder);
					}
					
					zipFile.addFiles(filesToAdd, parameters);
				} catch (ZipException e) {
					e.printStackTrace();
					
					// A zip error ends the build with built still false, and queued players stay
					// in the map.
					return;
				}
			} else {
				try {
					ZipFile zipFile = new ZipFile(this.file);
					ZipParameters parameters = new ZipParameters();
					parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
					parameters.setCompressionLevel(Zip4jConstants.DEFLATE_LEVEL_NORMAL);
					
					String folder = "";
					String[] parts = entry.split("/");
					
					String last = "";
					
					for (String part : parts) {
						folder += part + "/";
						last = part;
					}
					
					folder = folder.replace(last, "");
					
					String rootFolder = "";
					
					String[] chars = folder.split("");
					
					int count = 0;
					
					for (String c : chars) {
						count++;
						
						if (count != chars.length) {
							rootFolder += c;
						}
					}
					
					parameters.setRootFolderInZip(rootFolder);
				} catch (ZipException e) {
					e.printStackTrace();
					
					return;
				}
			}
		}
		
		// built is set before the queued players are served, so a download() call made after this
		// point sends the pack directly.
		this.built = true;
		
		// The queue, the players and the config are handled on the server thread, where download() adds
		// to the queue.
		Bukkit.getScheduler().runTask(this.plugin, () -> {
			// Each queued player who is online is marked as downloading, sent the link and given
			// the sound key. Players who are offline are dropped when the map is cleared.
			for (String player : this.download.keySet()) {
				if ((this.plugin.getServer().getPlayer(player) != null) && this.plugin.getServer().getPlayer(player).isOnline()) {
					this.plugin.setPlayerDownload(this.plugin.getServer().getPlayer(player));
					this.plugin.getServer().getPlayer(player).setResourcePack(this.plugin.getLink(this));
					this.plugin.setMusicToPlay(player, this.download.get(player));
				}
			}
			
			this.download.clear();
			
			// This is the same single-file test the constructor uses, so the saved zip name and
			// file length let a later Playlist reuse this zip without building.
			if (this.musics.get(0).getPath().equals(this.getPlaylistName()) && this.musics.size() == 1) {
				this.plugin.getConfig().set("musics." + this.name + ".zip", this.file.getName());
				this.plugin.getConfig().set("musics." + this.name + ".size", this.musics.get(0).length());
				this.plugin.saveConfig();
			}
		});
		
	}
	
	/**
	 * Compares absolute paths, so a relative and an absolute form of the same path match. It stops
	 * at the first match.
	 */
	public boolean containsMusic(File file) {
		boolean contains = false;
		
		for (File in : this.musics) {
			if (file.getAbsolutePath().equals(in.getAbsolutePath())) {
				contains = true;
				break;
			}
		}
		
		return contains;
	}
	
}
