// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

/** The server side of a player's inventory. */
public class PlayerInventory {
	public final EntityHuman player;

	public PlayerInventory(EntityHuman player) {
		this.player = player;
	}

	public org.bukkit.inventory.PlayerInventory getBukkit() { return player.getBukkitEntity().getInventory(); }
}
