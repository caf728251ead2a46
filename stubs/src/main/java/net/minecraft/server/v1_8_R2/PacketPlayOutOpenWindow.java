// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R2), written for this project: shapes only, so that
// code written for R2 compiles; the console server is an R3 server and never makes these.
package net.minecraft.server.v1_8_R2;

public class PacketPlayOutOpenWindow implements Packet {
	public PacketPlayOutOpenWindow(int windowId, String type, IChatBaseComponent title, int slots) {
	}
}
