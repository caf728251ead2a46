// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

public class PacketPlayOutOpenWindow implements Packet {
	final int a;
	final String b;
	final IChatBaseComponent c;
	final int d;

	public PacketPlayOutOpenWindow(int windowId, String type, IChatBaseComponent title, int slots) {
		this.a = windowId;
		this.b = type;
		this.c = title;
		this.d = slots;
	}
}
