/*
 * Shows text to one player outside the chat box: a timed title with a subtitle, an action-bar
 * line, and the tab-list header and footer. Each method casts the Bukkit player to the 1.8 R3
 * server player, so it works only on that server version. It wraps every text as a one-key JSON
 * chat component and writes the packets straight onto that player's connection.
 */
package fr.brarevel.nico.supertaupegun.utils;

import java.lang.reflect.Field;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Titles, action bar and tab list texts, sent as 1.8 R3 server packets.
 */
public class _1_8 {

	public static void sendFullTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		PlayerConnection connection = ((CraftPlayer) player).getHandle().playerConnection;
		
		// Three packets go out in this order: first the fade-in, stay and fade-out timings, then
		// the title, then the subtitle.
		connection.sendPacket(new PacketPlayOutTitle(fadeIn, stay, fadeOut));
		connection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.TITLE, ChatSerializer.a("{\"text\": \"" + title + "\"}")));
		connection.sendPacket(new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, ChatSerializer.a("{\"text\": \"" + subtitle + "\"}")));
	}
	
	public static void sendActionBar(Player player, String text) {
		// The text becomes the value of the single "text" key and is parsed into a chat component
		// before any packet is built.
		IChatBaseComponent component = ChatSerializer.a("{\"text\": \"" + text + "\"}");
		
		// Position 2 puts the message on the action bar instead of in chat.
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(new PacketPlayOutChat(component, (byte) 2));
	}
	
	public static void sendTabTitle(Player player, String header, String footer) {
		// The header is the only text the constructor takes.
		PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter(ChatSerializer.a("{\"text\": \"" + header + "\"}"));
		
		// The 1.8 packet takes only the header; the footer goes into its private field b.
		try {
			Field field = packet.getClass().getDeclaredField("b");
			field.setAccessible(true);
			field.set(packet, ChatSerializer.a("{\"text\": \"" + footer + "\"}"));
		} catch (Exception e) {
			// If the field cannot be set, the stack trace is printed and the packet below is still
			// sent, carrying only the header.
			e.printStackTrace();
		}
		
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
	
}
