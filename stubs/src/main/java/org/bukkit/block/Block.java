// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

/** A block position in a world; reads and writes the world's block map. */
public class Block {
	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() { return world; }
	public int getX() { return x; }
	public int getY() { return y; }
	public int getZ() { return z; }
	public Location getLocation() { return new Location(world, x, y, z); }

	public Material getType() {
		return Material.values()[world.getBlockState(x, y, z) >> 8];
	}

	public void setType(Material type) {
		world.setBlockState(x, y, z, type, (byte) 0);
	}

	@Deprecated
	public byte getData() {
		return (byte) world.getBlockState(x, y, z);
	}

	@Deprecated
	public void setData(byte data) {
		world.setBlockState(x, y, z, getType(), data);
	}
}
