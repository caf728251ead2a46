/*
 * Runs a listener on the plugin's port in its own thread. Each accepted socket that the plugin
 * maps to a player is handed to a new Downloader thread, and any other socket is closed at once.
 * If the port can't be bound, online ops are told and the plugin is disabled. close() sets
 * finished, closes the listener so accept() stops blocking, and then stops the thread.
 */
package fr.brarevel.nico.mcusique.server;

import fr.brarevel.nico.mcusique.MCusique;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class Server extends Thread {
	
	public final MCusique plugin;
	private boolean finished;
	private ServerSocket server;
	
	public Server(MCusique plugin) {
		this.plugin = plugin;
		this.finished = false;
		this.start();
	}
	
	@Override
	public void run() {
		// If the listener closes while finished is still false, this loop binds the port again.
		while (!this.finished) {
			
			try {
				this.server = new ServerSocket(this.plugin.getPort());
			} catch (Exception e) {
				e.printStackTrace();
				
				for (Player p : Bukkit.getServer().getOnlinePlayers()) {
					if (p.isOp()) {
						this.plugin.sendMessage(p, "Le plugin n'a pas pu démarrer correctement, redémarrez le serveur.");
					}
				}
				
				this.plugin.getPluginLoader().disablePlugin(this.plugin);
				
				return;
			}
			
			while (!this.server.isClosed()) {
				try {
					Socket connected = this.server.accept();
					
					if (this.plugin.hasDownloader(connected)) {
						new Downloader(this.plugin, connected, this.plugin.getDownloader(connected));
					} else {
						connected.close();
					}
				} catch (IOException e) {
					// Any accept failure just returns to the closed check, and this is how the
					// loop ends after close().
					continue;
				}
				
			}
			
		}
	}
	
	public void close() {
		this.finished = true;
		
		try {
			this.server.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		this.stop();
	}
	
}
