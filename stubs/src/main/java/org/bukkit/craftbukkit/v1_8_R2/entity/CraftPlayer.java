// Stand-in for the 1.8 CraftBukkit server (v1_8_R2), written for this project: a shape only, so that code written
// for R2 compiles; the console server's players are v1_8_R3 CraftPlayers.
package org.bukkit.craftbukkit.v1_8_R2.entity;

import net.minecraft.server.v1_8_R2.EntityPlayer;

import org.bukkit.entity.Player;

public abstract class CraftPlayer implements Player {
	public abstract EntityPlayer getHandle();
}
