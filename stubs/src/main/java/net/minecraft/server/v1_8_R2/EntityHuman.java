// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R2), written for this project: shapes only, so that
// code written for R2 compiles; the console server is an R3 server and never makes these.
package net.minecraft.server.v1_8_R2;

public abstract class EntityHuman {
	public PlayerInventory inventory;
	public World world;
	public Container activeContainer;
}
