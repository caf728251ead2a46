// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.HumanEntity;

public abstract class EntityHuman {
	public PlayerInventory inventory = new PlayerInventory(this);
	public World world;
	/** The window the player has open (null: only the player's own inventory). */
	public Container activeContainer;

	public abstract HumanEntity getBukkitEntity();
}
