/*
 * Serves one HTTP request on a socket that has already been accepted, then starts the player's
 * music. It reads the request line and maps the path to a file through the plugin. For GET it
 * streams that file back as a zip with the headers written first, then closes the socket. After a
 * successful send it records the download, counts down the player's wait in the action bar once
 * per second, and then starts playback. If sending fails, the player gets an error message and
 * nothing is played.
 */
package fr.brarevel.nico.mcusique.server;

import fr.brarevel.nico.mcusique.MCusique;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.StringTokenizer;

import org.bukkit.entity.Player;

public class Downloader extends Thread {
	
	private final MCusique plugin;
	private final Socket client;
	private final Player player;
	private BufferedReader inFromClient;
	private DataOutputStream outToClient;
	
	public Downloader(MCusique plugin, Socket client, Player player) {
		this.plugin = plugin;
		this.client = client;
		this.player = player;
		// start() is called last, so run() sees every final field already set.
		this.start();
	}
	
	@Override
	public void run() {
		try {
			this.inFromClient = new BufferedReader(new InputStreamReader(this.client.getInputStream()));
			
			this.outToClient = new DataOutputStream(this.client.getOutputStream());
			
			// Only the request line, such as "GET /abc HTTP/1.1", is read, and the header lines
			// after it are never consumed.
			String headerLine = this.inFromClient.readLine();
			
			StringTokenizer tokenizer = new StringTokenizer(headerLine);
			
			String httpMethod = tokenizer.nextToken();
			
			String httpQueryString = tokenizer.nextToken();
			
			// substring(1) drops the leading slash, so the path "/abc" is looked up as "abc".
			String playlist = this.plugin.getFileByLink(httpQueryString.substring(1));
			
			FileInputStream input = null;
			try {
				// Any method other than GET writes no response, but the method still goes on to
				// setDownloaded, the countdown and playback below.
				if (httpMethod.equals("GET")) {
					if (!this.client.isClosed()) {
						input = new FileInputStream(new File(playlist));
						
						this.outToClient.writeBytes("HTTP/1.1 200 OK\r\n");
						this.outToClient.writeBytes("Server: MCusique server\r\n");
						this.outToClient.writeBytes("Content-Type: application/zip\r\n");
						this.outToClient.writeBytes("Content-Length: " + Integer.toString(input.available()) + "\r\n");
						this.outToClient.writeBytes("Connection: close\r\n");
						this.outToClient.writeBytes("\r\n");
						
						// Copies in 1024-byte chunks until read returns -1 at the end of the file.
						byte[] buffer = new byte[1024];
						int bytesRead;
						
						while ((bytesRead = input.read(buffer)) != -1) {
							this.outToClient.write(buffer, 0, bytesRead);
						}
						
						input.close();
						this.inFromClient.close();
						
						this.outToClient.close();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Returning here skips setDownloaded and playback, so a failed send never starts
				// the music.
				this.plugin.sendMessage(this.player, "Erreur lors de l'envoie du fichier...");
				if (input != null) {
					input.close();
				}
				this.client.close();
				
				return;
			}
			
			this.client.close();
			
			this.plugin.setDownloaded(this.player, playlist);
			
			// The countdown is in seconds, so a value of 3 shows 3, 2 and 1, each for about one
			// second, before the greeting.
			int waiting = this.plugin.getWaiting(this.player.getName());
			
			while (waiting > 0) {
				String waits = "§6Musique dans §c" + waiting + " §6seconde(s)...";
				this.plugin.getVersion().sendActionBar(this.player, waits);
				
				// An interrupted sleep skips the decrement, so that second is shown again.
				try {
					this.sleep(1000);
					waiting--;
				} catch (Exception e) {
					continue;
				}
			}
			
			String waits = "§6Bonne écoute !";
			
			this.plugin.getVersion().sendActionBar(this.player, waits);
			this.plugin.playMusic(this.player);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
