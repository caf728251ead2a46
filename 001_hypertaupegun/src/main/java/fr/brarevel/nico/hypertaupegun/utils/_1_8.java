/*
 * Sends one player titles, action-bar text and a tab-list header and footer by building 1.8 R3
 * packets by hand. Every string is wrapped by component into a JSON chat component, and every
 * packet leaves through send on the player's connection. The title methods send the timing packet
 * first and the text packets after it.
 */
package fr.brarevel.nico.hypertaupegun.utils;

import java.lang.reflect.Field;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_8_R3.Packet;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;
import net.minecraft.server.v1_8_R3.PacketPlayOutPlayerListHeaderFooter;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle.EnumTitleAction;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

/**
 * Titles, action bar and tab-list texts, sent as 1.8 R3 packets through the player's connection.
 */
public class _1_8 {

	public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title) {
		send(player, new PacketPlayOutTitle(fadeIn, stay, fadeOut));
		send(player, new PacketPlayOutTitle(EnumTitleAction.TITLE, component(title)));
	}

	/**
	 * Behaves the same as sendFullTitle, so callers can pass a subtitle under the sendTitle name.
	 */
	public static void sendTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		sendFullTitle(player, fadeIn, stay, fadeOut, title, subtitle);
	}

	/**
	 * The subtitle packet goes out before the title packet, so the subtitle is already set when
	 * the title appears.
	 */
	public static void sendFullTitle(Player player, int fadeIn, int stay, int fadeOut, String title, String subtitle) {
		send(player, new PacketPlayOutTitle(fadeIn, stay, fadeOut));
		send(player, new PacketPlayOutTitle(EnumTitleAction.SUBTITLE, component(subtitle)));
		send(player, new PacketPlayOutTitle(EnumTitleAction.TITLE, component(title)));
	}

	public static void sendActionBar(Player player, String text) {
		// Position 2 puts the message on the action bar instead of in chat.
		send(player, new PacketPlayOutChat(component(text), (byte) 2));
	}

	/**
	 * If the reflection fails, the stack trace is printed and the packet is still sent, carrying
	 * only the header.
	 */
	public static void sendTabTitle(Player player, String header, String footer) {
		PacketPlayOutPlayerListHeaderFooter packet = new PacketPlayOutPlayerListHeaderFooter(component(header));
		// The 1.8 packet takes only the header; the footer is its private field "b".
		try {
			Field b = packet.getClass().getDeclaredField("b");
			b.setAccessible(true);
			b.set(packet, component(footer));
		} catch (Exception e) {
			e.printStackTrace();
		}
		send(player, packet);
	}

	private static IChatBaseComponent component(String text) {
		return ChatSerializer.a("{\"text\": \"" + text + "\"}");
	}

	/**
	 * The cast requires a CraftBukkit player; any other Player implementation throws
	 * ClassCastException.
	 */
	private static void send(Player player, Packet packet) {
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}

}
