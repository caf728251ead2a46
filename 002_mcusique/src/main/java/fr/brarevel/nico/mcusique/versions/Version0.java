package fr.brarevel.nico.mcusique.versions;

import fr.brarevel.nico.mcusique.MCusique;

import org.bukkit.entity.Player;

/**
 * No known server classes: the text goes to the chat, and the new folder's name is typed in the
 * chat (events/AsyncPlayerChat takes it).
 */
public class Version0 extends Version {

	@Override
	public void createFolder(MCusique plugin, Player player) {
		plugin.sendMessage(player, "Tapez le nom du nouveau dossier dans le chat.");
	}

	@Override
	public void sendActionBar(Player player, String text) {
		player.sendMessage(text);
	}

}
