package fr.brarevel.nico.supertaupegun;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

/**
 * Background thread that drives a match: it counts each episode down, turns on damage, picks the
 * taupes, then picks the super taupes, and then keeps starting new episodes until stopped.
 */
public class Game extends Thread {
	
    private SuperTaupeGun plugin;
    
    private int episode;
    
    private int mins;
    private int secs;
    public int minutes;    
    
    private boolean taupesToPick;
    private boolean superTaupesToPick;
    
    /**
     * The countdown starts from the configured episode length. taupesToPick and superTaupesToPick
     * stay true until the taupe pick and the super taupe pick have run; each pick runs once.
     */
    public Game(SuperTaupeGun plugin) {
        this.plugin = plugin;
        minutes = 0;
        
        mins = plugin.v.episodeMins;
        secs = plugin.v.episodeSecs;
        taupesToPick = true;
        superTaupesToPick = true;
    }
    
    /**
     * Uses runTask so the game mode change runs on the server's main thread on the next tick, not
     * on this timer thread.
     */
    private class SurvivalMode extends BukkitRunnable {
        public SurvivalMode(SuperTaupeGun instance){
            this.runTask(instance);
        }
        
        public void run(){
            for (Player p : Bukkit.getServer().getOnlinePlayers()){
                p.setGameMode(GameMode.SURVIVAL);
            }
        }
    }

    @Override
    public void run(){
        
        episode = 1;
        plugin.v.s.setEpisode(episode);

        try{
        	new SurvivalMode(plugin); 
        }
        catch(Exception e){
        	
        }
        
        plugin.v.isStarted = true;
        // Teleports, worlds and the sidebar are changed on the server's main thread on the next
        // tick, while this thread goes on to the countdown.
        new BukkitRunnable() {
            @Override
            public void run() {
                int spawn = 0;
                // Team order sets the spawn: the team at index n goes to spawns.get(n). There must
                // be at least as many spawns as teams. Listed players who are offline are skipped.
                for(String team : plugin.v.teamsList) {
                	for(String name : plugin.v.teamsData.get(team).getPlayers()) {
                	    Player p = Bukkit.getServer().getPlayerExact(name);
                	    if(p != null) p.teleport(plugin.v.spawns.get(spawn));
                	}
                	spawn++;
                }
                
                for(World w : Bukkit.getServer().getWorlds()){
                	w.setDifficulty(Difficulty.HARD);
                    w.setGameRuleValue("doDaylightCycle", "false");
                    w.setGameRuleValue("naturalRegeneration", "false");
                    w.setStorm(false);
                    w.setTime(6000);
                }
                
                plugin.v.s.reloadTeams();
            }
        }.runTask(plugin);
        
        // Each pass runs one episode. Any exception is swallowed and the loop goes on with the
        // current mins and secs.
        while(true){
            
            try {
                
                // Each pass of this loop ends one displayed minute. After it, secs restarts at 59,
                // and minutes counts the minutes that have gone by across all episodes.
                while(mins>=0){
                    while(secs>=0){
                        
                    	try {
                            sleep(1000);
                        } catch (InterruptedException ex) {
                        	
                        }
                    	
                        synchronized(this) { secs--; }
                        
                        plugin.v.s.setTime(mins, secs);
                    }
                    
                    // shift() writes the same fields from the command's thread, so both hold the lock.
                    synchronized(this) {
                        secs = 59; 
                        mins--;
                        minutes++;
                    }
                    
                    // Damage switches on once two minutes have gone by and is never switched off
                    // here.
                    if(minutes >= 2) {
                    	plugin.v.damage = true;
                    }
                    
                    // Both picks fire on the first minute after the configured time. Because of
                    // the else, the super taupe pick can never share a minute with the taupe pick.
                    if(minutes >= plugin.v.time_taupe+1 && taupesToPick) { 
                    	taupesToPick = false;
                    	
                    	ArrayList<String> taupes = new ArrayList<String>();
                    	for(String team : plugin.v.teamsList) {
                    		taupes.add(plugin.v.teamsData.get(team).getTaupe());
                    	}
                    	
                    	// The first half of the taupes, by integer division, go to taupe team 1
                    	// and the rest to team 2. With 5 teams, 2 go to team 1 and 3 to team 2.
                    	// A taupe who is offline is picked all the same, but not told.
                    	int i = 0;
                    	for(String taupe : taupes) {
                    		i++;
                    		Player p = Bukkit.getServer().getPlayerExact(taupe);
                    		
                    		if(i<=taupes.size()/2) {
                    			plugin.v.taupes1.add(taupe);
                    			if(p != null) for(String line : M.YOU_ARE_A_TAUPE.m(plugin).split("\n")) p.sendMessage(line.replace("<team>", "1"));
                    		}else {
                    			plugin.v.taupes2.add(taupe);
                    			if(p != null) for(String line : M.YOU_ARE_A_TAUPE.m(plugin).split("\n")) p.sendMessage(line.replace("<team>", "2"));
                    		}
                    		
                    	}
                    	
                    	// Kits go round robin, 1 to 4, within each taupe team. With 6 taupes the
                    	// kits are 1, 2, 3, 4, 1, 2. They are only recorded here, not given.
                    	i = 0;
                    	for(String taupe : plugin.v.taupes1) {
                    		i++;
                    		
                			Kit k = Kit.KIT1;
                    		if(i==2) {
                    			k = Kit.KIT2;
                    		}else if(i==3) {
                    			k = Kit.KIT3;
                    		}else if(i==4) {
                    			k = Kit.KIT4;
                    		}
                    		
                    		plugin.v.kits.put(taupe, k);
                    		
                    		if(i==4) {i=0;}
                    		
                    	}
                    	
                    	i = 0;
                    	for(String taupe : plugin.v.taupes2) {
                    		i++;
                    		
                			Kit k = Kit.KIT1;
                    		if(i==2) {
                    			k = Kit.KIT2;
                    		}else if(i==3) {
                    			k = Kit.KIT3;
                    		}else if(i==4) {
                    			k = Kit.KIT4;
                    		}
                    		
                    		plugin.v.kits.put(taupe, k);

                    		if(i==4) {i=0;}
                    		
                    	}
                    	
                    }else if(minutes >= plugin.v.time_supertaupe+1 && superTaupesToPick) { 
                    	superTaupesToPick = false;
                    	
                    	// One player is chosen at random from each list. An empty list throws
                    	// here; superTaupesToPick is already cleared, so the pick is not tried
                    	// again.
                    	plugin.v.supertaupe1 = plugin.v.taupes1.get((int) (Math.random()*plugin.v.taupes1.size()));
                    	plugin.v.supertaupe2 = plugin.v.taupes2.get((int) (Math.random()*plugin.v.taupes2.size()));
                    	
                    	Player s1 = Bukkit.getServer().getPlayerExact(plugin.v.supertaupe1);
                    	Player s2 = Bukkit.getServer().getPlayerExact(plugin.v.supertaupe2);
                    	for(String line : M.YOU_ARE_SUPER_TAUPE.m(plugin).split("\n")) {
                    		if(s1 != null) s1.sendMessage(line);
                    		if(s2 != null) s2.sendMessage(line);
                    	}
                    	if(s1 != null) s1.sendMessage("T'es la super taupe");
                    	if(s2 != null) s2.sendMessage("T'es la super taupe");
                    }
                    
                    plugin.v.s.setTime(mins, secs);
                }
                
                // A new episode always starts at secs 0, whatever episodeSecs is set to.
                synchronized(this) {
                    mins = plugin.v.episodeMins;
                    episode++;
                    Bukkit.getServer().broadcastMessage(M.NEW_EPISODE.m(plugin).replace("episode", episode+""));
                    secs = 0;
                }
                
                plugin.v.s.setTime(mins, secs);
                plugin.v.s.setEpisode(episode);
                
            } catch (Exception e) {
            	
            }
            
        }
        
    }
    
    /**
     * Skips to the next episode. The minutes the current episode had left are added to minutes so
     * the timed events stay on elapsed time, as the episode's end would have counted them: with
     * mins 12, the passes for 12 down to 0 were still to end, so minutes goes up by 13.
     */
    public synchronized void shift() {
    	episode++;
    	minutes = minutes+mins+1;
    	mins = plugin.v.episodeMins;
    	secs = plugin.v.episodeSecs;
        Bukkit.getServer().broadcastMessage(M.NEW_EPISODE.m(plugin).replace("episode", episode+""));
        plugin.v.s.setEpisode(episode);
    }
    
    /**
     * Stops the timer thread, then puts worlds and players back into lobby state: peaceful,
     * adventure mode, inventory and levels cleared, sent to the lobby. A stopped thread cannot be
     * started again, so a new Game waits for the next start.
     */
    public void end() {
    	stop();

        for(World w : Bukkit.getServer().getWorlds()){
            w.setDifficulty(Difficulty.PEACEFUL);
            w.setGameRuleValue("doDaylightCycle", "false");
            w.setGameRuleValue("naturalRegeneration", "false");
            w.setStorm(false);
            w.setTime(6000);
        }
        mins = plugin.v.episodeMins;
    	secs = plugin.v.episodeSecs;
    	episode = 0;
    	
    	plugin.v.s.setTime(mins, secs);
        plugin.v.s.setEpisode(episode);

        plugin.v.isStarted = false;
        
        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
        	player.getInventory().clear();
        			        	
        	player.setFoodLevel(20);
        	player.setHealth(20);
        	player.setMaxHealth(20);
        	
        	player.setGameMode(GameMode.ADVENTURE);
        	
        	player.setExp(0);
        	player.setLevel(0);
        	
        	player.teleport(plugin.v.lobby);
        }
        
        plugin.v.game = new Game(plugin);
    }
    
}
