// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

public class EntityPlayer extends EntityHuman {
	public PlayerConnection playerConnection = new PlayerConnection(this);
	private final CraftPlayer bukkit;
	private int containerCounter;

	public EntityPlayer(CraftPlayer bukkit, World world) {
		this.bukkit = bukkit;
		this.world = world;
	}

	@Override
	public CraftPlayer getBukkitEntity() { return bukkit; }

	/** The next window id (1 to 100, then round again). */
	public synchronized int nextContainerCounter() {
		containerCounter = containerCounter % 100 + 1;
		return containerCounter;
	}
}
