/*
 * Routes the folder-naming anvil and action-bar text on 1.8 R2 servers to the matching 1_8_2
 * adapter classes.
 */
package fr.brarevel.nico.mcusique.versions;

import fr.brarevel.nico.mcusique.MCusique;
import fr.brarevel.nico.mcusique.inventory.CreateFolder1_8_2;
import fr.brarevel.nico.mcusique.util.ActionBar1_8_2;

import org.bukkit.entity.Player;

/**
 * 1.8 R2.
 */
public class Version2 extends Version {

	@Override
	public void createFolder(MCusique plugin, Player player) {
		new CreateFolder1_8_2(plugin, player).start();
	}

	@Override
	public void sendActionBar(Player player, String text) {
		// Only the constructor is called here, and no reference to the new object is kept.
		new ActionBar1_8_2(player, text);
	}

}
