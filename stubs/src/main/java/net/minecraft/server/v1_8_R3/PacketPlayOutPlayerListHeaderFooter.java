// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

/** The tab-list header; the footer is kept in the private field b (set by reflection, as on the 1.8 server). */
public class PacketPlayOutPlayerListHeaderFooter implements Packet {
	private IChatBaseComponent a;
	private IChatBaseComponent b;

	public PacketPlayOutPlayerListHeaderFooter() {
	}

	public PacketPlayOutPlayerListHeaderFooter(IChatBaseComponent header) {
		this.a = header;
	}

	IChatBaseComponent header() { return a; }
	IChatBaseComponent footer() { return b; }
}
