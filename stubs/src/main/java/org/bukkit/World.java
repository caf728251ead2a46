// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.block.Block;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/** A world: blocks by position (type and data; unset blocks are air), border, rules, time, weather, drops, chunks. */
public class World {
	private final String name;
	private final Map<Long, Integer> blocks = new ConcurrentHashMap<>();
	private final Map<String, String> gameRules = new ConcurrentHashMap<>();
	private final Set<Long> loadedChunks = ConcurrentHashMap.newKeySet();
	private final List<Item> items = Collections.synchronizedList(new ArrayList<>());
	private final WorldBorder border = new WorldBorder();
	private volatile Difficulty difficulty = Difficulty.NORMAL;
	private volatile long time;
	private volatile boolean storm;
	private volatile int saves;
	private Location spawn;

	public World(String name) {
		this.name = name;
		this.spawn = new Location(this, 0, 64, 0);
		gameRules.put("doDaylightCycle", "true");
		gameRules.put("naturalRegeneration", "true");
		gameRules.put("keepInventory", "false");
	}

	public String getName() { return name; }
	public Difficulty getDifficulty() { return difficulty; }
	public void setDifficulty(Difficulty difficulty) { this.difficulty = difficulty; }
	public long getTime() { return time; }
	/**
	 * Keeps time % 24000, so a negative value stays negative; CraftWorld keeps the time of day
	 * within 0 to 23999.
	 */
	public void setTime(long time) { this.time = time % 24000; }
	public boolean hasStorm() { return storm; }
	public void setStorm(boolean storm) { this.storm = storm; }
	public WorldBorder getWorldBorder() { return border; }
	public Location getSpawnLocation() { return spawn.clone(); }
	public boolean setSpawnLocation(int x, int y, int z) { spawn = new Location(this, x, y, z); return true; }

	public boolean setGameRuleValue(String rule, String value) {
		if (rule == null || value == null)
			return false;
		gameRules.put(rule, value);
		return true;
	}

	public String getGameRuleValue(String rule) { return gameRules.get(rule); }
	public Map<String, String> getGameRules() { return new java.util.TreeMap<>(gameRules); }

	public Block getBlockAt(int x, int y, int z) { return new Block(this, x, y, z); }
	public Block getBlockAt(Location l) { return getBlockAt(l.getBlockX(), l.getBlockY(), l.getBlockZ()); }

	private static long key(int x, int y, int z) {
		return ((long) (x & 0x3FFFFFF) << 38) | ((long) (z & 0x3FFFFFF) << 12) | (y & 0xFFF);
	}

	/** Type ordinal in the high bits, data in the low byte. */
	public int getBlockState(int x, int y, int z) {
		Integer v = blocks.get(key(x, y, z));
		return v == null ? 0 : v;
	}

	public void setBlockState(int x, int y, int z, Material type, byte data) {
		if (type == Material.AIR && data == 0)
			blocks.remove(key(x, y, z));
		else
			blocks.put(key(x, y, z), (type.ordinal() << 8) | (data & 0xFF));
	}

	public Item dropItem(Location l, ItemStack stack) {
		Item item = new Item(l.clone(), stack.clone());
		items.add(item);
		return item;
	}

	public Item dropItemNaturally(Location l, ItemStack stack) { return dropItem(l, stack); }

	public List<Item> getDroppedItems() {
		synchronized (items) {
			return new ArrayList<>(items);
		}
	}

	public void removeItem(Item item) { items.remove(item); }

	public List<Player> getPlayers() {
		List<Player> r = new ArrayList<>();
		for (Player p : Bukkit.getOnlinePlayers())
			if (p.getWorld() == this)
				r.add(p);
		return r;
	}

	private static long chunk(int x, int z) { return ((long) x << 32) | (z & 0xFFFFFFFFL); }

	/**
	 * Ignores generate and always returns true; Bukkit's loadChunk returns false when generate is
	 * false and the chunk does not exist yet.
	 */
	public boolean loadChunk(int x, int z, boolean generate) {
		loadedChunks.add(chunk(x, z));
		return true;
	}

	public void loadChunk(int x, int z) { loadChunk(x, z, true); }
	public boolean isChunkLoaded(int x, int z) { return loadedChunks.contains(chunk(x, z)); }
	public int getLoadedChunkCount() { return loadedChunks.size(); }
	/**
	 * Only counts calls; Bukkit's save writes the world to disk.
	 */
	public void save() { saves++; }
	public int getSaveCount() { return saves; }

	@Override
	public String toString() { return "CraftWorld{name=" + name + "}"; }
}
