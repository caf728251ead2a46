/*
 * Runs a pre-game countdown on its own thread, lowering the public time field from 120 to 0 once
 * per second and then calling p.v.game.start(). Each tick shows the remaining seconds on players'
 * action bars and XP bars. At chosen counts it also plays a note, broadcasts a chat line, shows a
 * title and passes a colored label to setCooldown. force() makes ticks pass every 10 ms without
 * messages until 11 remain. cancel() clears the label and XP bars and stops the thread.
 */
package fr.brarevel.nico.hypertaupegun;

import fr.brarevel.nico.hypertaupegun.utils._1_8;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class Cooldown extends Thread {
	
	private HyperTaupeGun p;
	/**
	 * True while ticks are being skipped quickly; set by force and cleared once time reaches 11.
	 */
	private boolean force;
	public int time;

	/** Constructeur du Cooldown. */
	public Cooldown(HyperTaupeGun p) {
		
		this.p = p;

		force = false;

		time = 120;

	}

	/** Thread: permet de lancer le CoolDown. */
	@Override
	public void run() {
		
		// Each pass handles one second, counting down from time, which the constructor sets to
		// 120.
		while(time != 0) {

			if(!force) {

				// Only a count of 1 uses the singular word.
				if(time != 1)
					for(Player p : Bukkit.getServer().getOnlinePlayers())
						_1_8.sendActionBar(p, ChatColor.GRAY + "Le jeu commence dans " + ChatColor.YELLOW + time + " secondes.");
				else
					for(Player p : Bukkit.getServer().getOnlinePlayers())
						_1_8.sendActionBar(p, ChatColor.GRAY + "Le jeu commence dans " + ChatColor.YELLOW + time + " seconde.");

				// At these counts the title color is red for 2, yellow for 3 and green for the
				// others.
				if(time == 30 || time == 10 || time == 5 || time == 4 || time == 3 || time == 2) {
					
					for(Player p : Bukkit.getServer().getOnlinePlayers()) p.playSound(p.getLocation(), Sound.NOTE_PIANO, 1, 1);
					
					Bukkit.getServer().broadcastMessage(ChatColor.GRAY + "Le jeu commence dans " + ChatColor.YELLOW + time + " secondes.");
					
					if(time == 2) {

						p.v.tb.setCooldown(ChatColor.GOLD + "-> " + ChatColor.RED + time + ChatColor.GOLD + " <-");

						for(Player p : Bukkit.getServer().getOnlinePlayers()) _1_8.sendTitle(p, 0, 15, 5, " ", ChatColor.RED + "" + time);

					} else if(time == 3) {
						
						p.v.tb.setCooldown(ChatColor.YELLOW + "-> " + ChatColor.RED + time +  ChatColor.YELLOW + " <-");

						for(Player p : Bukkit.getServer().getOnlinePlayers()) _1_8.sendTitle(p, 0, 15, 5, " ", ChatColor.YELLOW + "" + time);

					} else {

						p.v.tb.setCooldown(ChatColor.GREEN + "-> " + ChatColor.RED + time + ChatColor.GREEN + " <-");

						for(Player p : Bukkit.getServer().getOnlinePlayers()) _1_8.sendTitle(p, 0, 15, 5, " ", ChatColor.GREEN + "" + time);

					}

				} else if (time == 120) {
					
					for(Player p : Bukkit.getServer().getOnlinePlayers()) p.playSound(p.getLocation(), Sound.NOTE_PIANO, 1, 1);
					
					Bukkit.getServer().broadcastMessage(ChatColor.GRAY + "Le jeu commence dans " + ChatColor.YELLOW + "2 minutes.");
					
					p.v.tb.setCooldown(ChatColor.GREEN + "-> " + ChatColor.RED + "" +  time + ChatColor.GREEN + " <-");
					
					for(Player p : Bukkit.getServer().getOnlinePlayers()) _1_8.sendTitle(p, 0, 15, 5, " ", ChatColor.GREEN + "" + time);
					
				} else if (time == 60) {
					
					for(Player p : Bukkit.getServer().getOnlinePlayers()) p.playSound(p.getLocation(), Sound.NOTE_PIANO, 1, 1);
					
					Bukkit.getServer().broadcastMessage(ChatColor.GRAY + "Le jeu commence dans " + ChatColor.YELLOW + "1 minute.");
					
					p.v.tb.setCooldown(ChatColor.GREEN + "-> " + ChatColor.RED + "" + time + ChatColor.GREEN + " <-");
					
					for(Player p : Bukkit.getServer().getOnlinePlayers()) _1_8.sendTitle(p, 0, 15, 5, " ", ChatColor.GREEN + "" + time);
					
				} else if (time == 1) {
					
					for(Player p : Bukkit.getServer().getOnlinePlayers()) p.playSound(p.getLocation(), Sound.NOTE_PIANO, 1, 1);
					
					Bukkit.getServer().broadcastMessage(ChatColor.GRAY + "Le jeu commence dans " + ChatColor.YELLOW + time + " seconde.");

					p.v.tb.setCooldown(ChatColor.DARK_RED + "-> " + ChatColor.RED + "" + time + ChatColor.DARK_RED + " <-");
					
					for(Player p : Bukkit.getServer().getOnlinePlayers()) _1_8.sendTitle(p, 0, 15, 5, " ", ChatColor.DARK_RED + "" + time);
					
				} else {
					
					p.v.tb.setCooldown(ChatColor.GREEN + "-> " + ChatColor.RED + "" + time + ChatColor.GREEN + " <-");
					
				}

			}
			
			// Gives the fraction of 120 seconds left for the XP bar: time 60 gives 0.5 and time
			// 120 gives 1.0.
			final float exp = (float) ((100.0 * time / 120) / 100);
			// Copied into final locals so the anonymous task can capture the values of this tick.
			final int level = time;
			
			// Set in a task on the server's main thread, like the reset in cancel.
			new BukkitRunnable(){
				public void run(){
					for(Player p : Bukkit.getServer().getOnlinePlayers()){
						
						p.setExp(exp);
						p.setLevel(level);
						
					}
				}
			}.runTask(p);
			
			// Forced ticks last 10 ms, so going from 60 down to 11 takes about half a second.
			if(!force)
				try {sleep(1000);
				} catch (InterruptedException e1) {}
			else
				try {sleep(10);
				} catch (InterruptedException e1) {}
			
			// Forced mode ends after the tick at 11, so the last ten seconds run at normal speed
			// with their messages.
			if(time == 11) force = false;
			
			time--;
		}
		
		p.v.game.start();
	}

	/** Permet d'arreter le CoolDown. */
	public void cancel(boolean message) {
		
		// The flag chooses whether to announce that there are not enough players.
		if(message) Bukkit.getServer().broadcastMessage(ChatColor.RED + "Impossible de lancer la partie, trop peux de joueurs.");
		p.v.tb.setCooldown("En attente...");
		stop();
		new BukkitRunnable(){
			public void run(){
				for(Player p : Bukkit.getServer().getOnlinePlayers()){
					p.setExp(0);
					p.setLevel(0);
				}
			}
		}.runTask(p);
	}

	/** Permet de demarrer le CoolDown plus vite. */
	public void force() {
		// Has effect only above 11 seconds, matching the point where run clears the flag.
		if(time>11) force = true;
	}

}
