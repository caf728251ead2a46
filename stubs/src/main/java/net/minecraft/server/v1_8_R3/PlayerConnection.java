// Stand-in for the 1.8 server classes (net.minecraft.server v1_8_R3), written for this project.
package net.minecraft.server.v1_8_R3;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;

/** The player's connection: a sent packet is applied at once to the stand-in client (what the player sees). */
public class PlayerConnection {
	public final EntityPlayer player;

	public PlayerConnection(EntityPlayer player) {
		this.player = player;
	}

	private static String text(IChatBaseComponent c) {
		return c == null ? "" : c.getText();
	}

	public void sendPacket(Packet packet) {
		CraftPlayer p = player.getBukkitEntity();
		if (packet instanceof PacketPlayOutChat) {
			PacketPlayOutChat c = (PacketPlayOutChat) packet;
			if (c.b == 2)
				p.showActionBar(text(c.a));
			else
				p.sendMessage(text(c.a));
		} else if (packet instanceof PacketPlayOutTitle) {
			PacketPlayOutTitle t = (PacketPlayOutTitle) packet;
			p.showTitle(t.a.name(), text(t.b), t.c, t.d, t.e);
		} else if (packet instanceof PacketPlayOutPlayerListHeaderFooter) {
			PacketPlayOutPlayerListHeaderFooter h = (PacketPlayOutPlayerListHeaderFooter) packet;
			p.showTab(text(h.header()), text(h.footer()));
		} else if (packet instanceof PacketPlayOutOpenWindow) {
			PacketPlayOutOpenWindow w = (PacketPlayOutOpenWindow) packet;
			p.showWindow(w.a, text(w.c));
		}
	}
}
