/*
 * Builds glass lobby boxes around a fixed lobby point and each team spawn, and remembers every
 * replaced block so a later task can restore it. It also preloads the chunks around each spawn
 * from a background thread. Block edits and chunk loads run as Bukkit tasks on the server thread.
 * LoadChunk waits on each Load task in turn, while a Viewer thread prints progress from the shared
 * load and spawnNumber counters. Once every spawn's chunks are loaded, the world named "world" is
 * queued for saving and plugin.v.enabled is set.
 */
package fr.brarevel.nico.hypertaupegun.utils;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.inventory.ItemStack;
import org.bukkit.scheduler.BukkitRunnable;

public class WorldManager
{
	private HyperTaupeGun plugin;
	private World world;
	/**
	 * Block type each lobby location had before generation, filled by GenerateLobby and read back
	 * by UngenerateLobby.
	 */
	private HashMap<Location, Material> blocks;
    /**
     * Every location GenerateLobby changed, in visit order; UngenerateLobby walks this list and
     * looks each one up in blocks.
     */
    private ArrayList<Location> locs;
	/**
	 * 1-based number of the spawn whose chunks are being loaded, written by LoadChunk and read by
	 * its Viewer for progress output.
	 */
	private int spawnNumber;
	/**
	 * Null until loadChunk() has been called.
	 */
	private LoadChunk chunkLoader;
	
	public WorldManager(HyperTaupeGun plugin, World world)
	{
		this.plugin = plugin;
		this.world = world;
		blocks = new HashMap<Location, Material>();
		locs = new ArrayList<Location>();
		spawnNumber = 1;
		
		System.out.println("[HyperTaupeGun - MAP] Prêt !");
	}
	
	/**
	 * Starts a new loader thread at once, since LoadChunk's constructor calls start().
	 */
	public void loadChunk()
	{
		chunkLoader = new LoadChunk();
	}
	
	/**
	 * Needs loadChunk() to have run first, or chunkLoader is null and this throws; a loader that
	 * has already finished is left as is.
	 */
	public void stopLoadChunk()
	{
		if(chunkLoader.isAlive())
			chunkLoader.stop();
	}
	
	public void generateLobby()
	{
		new GenerateLobby(this);
	}
	
	public void ungenerateLobby()
	{
		new UngenerateLobby(this);
	}
	
	private class GenerateLobby extends BukkitRunnable
	{
        private WorldManager manager;
        
        public GenerateLobby(WorldManager manager)
        {
            this.manager = manager;
            
            // runTask queues run() on the server thread, so constructing the object is enough to
            // start the work.
            runTask(this.manager.plugin);
        }
		
		@SuppressWarnings("deprecation")
		@Override
		public void run() 
		{
			System.out.println("[HyperTaupeGun - MAP] Génération du lobby...");
			// Origins of the 40x8x40 boxes: the lobby first, then one per team spawn; mat holds a
			// colour only for spawn boxes.
			ArrayList<Location> list = new ArrayList<Location>();
	        HashMap<Location, ItemStack> mat = new HashMap<Location, ItemStack>();
	        Location lobby = new Location(manager.world, -20, 200, -20);
	        
	        list.add(lobby);
	        
            for(HTGTeam team : HTGTeam.values())
            {
            	// Only TEAMn constants take part, and n picks the spawn, so TEAM3 uses
            	// spawns.get(2).
            	if(team.toString().contains("TEAM"))
            	{
	                Location loc = new Location(plugin.v.spawns.get(Integer.parseInt(team.toString().replace("TEAM", ""))-1).getWorld(), plugin.v.spawns.get(Integer.parseInt(team.toString().replace("TEAM", ""))-1).getX(),
	                		plugin.v.spawns.get(Integer.parseInt(team.toString().replace("TEAM", ""))-1).getY(),
	                		plugin.v.spawns.get(Integer.parseInt(team.toString().replace("TEAM", ""))-1).getZ());
	                
	                // Moving the corner 20 back on x and z and 1 down centres the box on the
	                // spawn: a spawn at x=100 gives walls at 80 and 119, with the floor just under
	                // the spawn.
	                loc.setX(loc.getX()-20);
	                loc.setY(loc.getY()-1);
	                loc.setZ(loc.getZ()-20);
	                
	                list.add(loc);
	                mat.put(loc, new ItemStack(Material.STAINED_GLASS, 1, team.getGlassColor()));
            	}
            }
            
	        for (Location loc : list)
	        {
	            for (int x = 0; x < 40; x++)
	            {
	                for (int y = 0; y < 8; y++)
	                {
	                    for (int z = 0; z < 40; z++)
	                    {
	                    	Location block = new Location(loc.getWorld(), loc.getX() + x, loc.getY() + y, loc.getZ() + z);
	                        
	                        // The original type is stored before overwriting, so the whole box,
	                        // interior included, can be put back later.
	                        manager.blocks.put(block, block.getWorld().getBlockAt(block).getType());
	                        manager.locs.add(block);
	                        
	                        block.getWorld().getBlockAt(block).setType(Material.STAINED_GLASS);
	                        
	                        if (mat.containsKey(loc))
	                        {
	                            block.getWorld().getBlockAt(block).setData(mat.get(loc).getData().getData());
	                        }
	                        else
	                        {
	                        	// Uncoloured boxes (the lobby) get a random colour per block from
	                        	// TEAM1 to TEAM5, since nextInt(5) yields 0 to 4; a missing
	                        	// constant is only printed.
	                        	int i = 1+(new Random().nextInt(5));
	                        	
	                           try
	                           {
							block.getWorld().getBlockAt(block).setData(new ItemStack(Material.STAINED_GLASS, 1, HTGTeam.valueOf("TEAM" + i).getGlassColor()).getData().getData());
	                           }
	                           catch(Exception ex)
	                           {
	                        	   ex.printStackTrace();
	                           }
	                        }
	                    }
	                }
	            }
	            
	            // Moving the corner in by one and carving 38x6x38 of air leaves a one-block glass
	            // shell: for the lobby, the air spans x -19 to 18 and y 201 to 206.
	            loc.setX(loc.getX()+1);
	            loc.setY(loc.getY()+1);
	            loc.setZ(loc.getZ()+1);
	            
	            for (int x = 0; x < 38; x++)
	            {
	                for (int y = 0; y < 6; y++)
	                {
	                    for (int z = 0; z < 38; z++)
	                    {
	                    	Location bloc = new Location(loc.getWorld(), loc.getX() + x, loc.getY() + y, loc.getZ() + z);
	                    			
	                    	bloc.getWorld().getBlockAt(bloc).setType(Material.AIR);
	                    }
	                }
	            }
	        }
	        
	        // In lobby coordinates these four blocks sit in the z=19 wall at y 202; setData leaves
	        // each block's type unchanged and gives it the data byte of a dye item.
	        Bukkit.getServer().getWorld("world").getBlockAt(1, 202, 19).setData(new ItemStack(Material.INK_SACK, 1, (short) 2).getData().getData());
	        Bukkit.getServer().getWorld("world").getBlockAt(0, 202, 19).setData(new ItemStack(Material.INK_SACK, 1, (short) 1).getData().getData());
	        Bukkit.getServer().getWorld("world").getBlockAt(-1, 202, 19).setData(new ItemStack(Material.INK_SACK, 1, (short) 2).getData().getData());
	        Bukkit.getServer().getWorld("world").getBlockAt(-2, 202, 19).setData(new ItemStack(Material.INK_SACK, 1, (short) 11).getData().getData());
	        System.out.println("[HyperTaupeGun - MAP] Génération du lobby terminer !");
		}
	}
	
	private class UngenerateLobby extends BukkitRunnable
	{
        private WorldManager manager;
        
        public UngenerateLobby(WorldManager manager)
        {
            this.manager = manager;
            
            runTask(this.manager.plugin);
        }
		
		@Override
		public void run() 
		{
			System.out.println("[HyperTaupeGun - MAP] Suppression du lobby...");
			for (Location loc : manager.locs)
	        {
	            // Each recorded location gets its stored material back, set on manager.world.
	            manager.world.getBlockAt(loc).setType(manager.blocks.get(loc));
	        }
	        System.out.println("[HyperTaupeGun - MAP] Suppression du lobby terminer !");
		}
	}
	
	private class LoadChunk extends Thread
	{
		/**
		 * Chunks loaded so far for the current spawn, reset to 0 per spawn and incremented on the
		 * server thread by Load.
		 */
		public int load;
		
		public LoadChunk()
		{
			start();
		}
		
		@Override
		public void run() 
		{
			// The progress printer starts before the loop, so it reports from the first spawn
			// onward.
			new Viewer();
			System.out.println("[HyperTaupeGun - MAP] Le chargement automatique des chunks est activer.");
			spawnNumber = 1;
			
			for (Location loc : plugin.v.spawns)
			{
				long start = System.nanoTime();
				load = 0;
				
				// z starts at -2 for the first column only, then at -16 (81 loads in total)
				int z = -2;
				for (int x = -2; x != 3; x++)
				{
					for (; z != 3; z++)
					{
						// Chunk coordinates come from block coordinates shifted right by 4 (block
						// 100 is chunk 6); the y of 20 is ignored by Load.
						Location chunkLocation = new Location(loc.getWorld(), (loc.getBlockX() >> 4) + x, 20, (loc.getBlockZ() >> 4) + z);
						Load loader = new Load(chunkLocation);
						
						// Waits for the server thread to finish this chunk before queueing the
						// next, so at most one Load is pending; an interrupt just resumes polling.
						while (loader.loading)
						{
							try
							{
								sleep(10);
							}
							catch (InterruptedException e)
							{
								
							}
						}
					}
					z = -16;
				}
				
				// Dividing nanoseconds by 1,000,000.0 gives milliseconds with a fraction.
				long time = System.nanoTime() - start;
				System.out.println("[HyperTaupeGun - MAP] " + load + " chunks charger autour du spawn " + spawnNumber + " en " + time/1000000.0 + "ms.");
				spawnNumber++;
			}
			
			System.out.println("[HyperTaupeGun - MAP] Sauvegarde de la map...");
			// Save is only queued; enabled is set below without waiting for it to run.
			new Save(Bukkit.getServer().getWorld("world"));
			
			System.out.println("[HyperTaupeGun - MAP] Le chargement automatique des chunks est désactiver.");
			plugin.v.enabled = true;
		}
		
		private class Viewer extends Thread
		{
			public Viewer()
			{
				start();
			}
			
			@Override
			public void run() 
			{
				// The loader itself, not the field: its thread starts before loadChunk() assigns it.
				while (LoadChunk.this.isAlive())
				{
					try
					{
						sleep(1000);
					}
					catch (InterruptedException ex)
					{}
					
					// Integer division rounds down: 40 of 81 shows 49%.
					int percent = (100 * load) / 81;
					System.out.println("[HyperTaupeGun - MAP] Génération des chunks du spawn " + spawnNumber + " : " + percent + "%  [" + load + "/81]");
				}
			}
		}
		
		private class Load extends BukkitRunnable
		{
			private Location location;
			private volatile boolean loading;
			
			public Load(Location location)
			{
				this.location = location;
				// Set before the task is queued, so the waiting loop cannot see false before the
				// chunk is loaded.
				loading = true;
				
				runTask(plugin);
			}
			
			@Override
			public void run() 
			{
				// X and Z are already chunk coordinates: the spawn's chunk plus the offset.
				location.getWorld().loadChunk((int) location.getX(), (int) location.getZ(), true);
				// load is incremented before the volatile write to loading, so the waiting thread
				// sees the new count once it sees loading false.
				load++;
                loading = false;
			}
		}
		
		private class Save extends BukkitRunnable
		{
			private World w;
			
			public Save(World w)
			{
				this.w = w;
				
				runTask(plugin);
			}
			
			@Override
			public void run() 
			{
				// Queued only after every Load has finished, so all the preloaded chunks are in
				// place when the world is saved.
				w.save();
			}
		}
	}
}
