/*
 * Sends text to one player's action bar through the v1_8_R3 server classes. The text is wrapped in
 * a JSON text component and sent as a chat packet with position byte 2. Creating an instance sends
 * it right away.
 */
package fr.brarevel.nico.mcusique.util;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.IChatBaseComponent.ChatSerializer;
import net.minecraft.server.v1_8_R3.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class ActionBar1_8_3 {

	public ActionBar1_8_3(Player player, String text) {
		this.send(player, text);
	}

	private void send(Player player, String text) {
		String json = "{\"text\": \"" + text + "\"}";
		
		IChatBaseComponent component = ChatSerializer.a(json);
		
		PacketPlayOutChat packet = new PacketPlayOutChat(component, (byte) 2);
		
		((CraftPlayer) player).getHandle().playerConnection.sendPacket(packet);
	}
	
}
