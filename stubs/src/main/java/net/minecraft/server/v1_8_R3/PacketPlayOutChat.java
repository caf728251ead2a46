// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

/** A chat line; position 2 shows it on the action bar. */
public class PacketPlayOutChat implements Packet {
	final IChatBaseComponent a;
	final byte b;

	public PacketPlayOutChat(IChatBaseComponent component) {
		this(component, (byte) 1);
	}

	public PacketPlayOutChat(IChatBaseComponent component, byte position) {
		this.a = component;
		this.b = position;
	}
}
