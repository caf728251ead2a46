package fr.brarevel.nico.mcusique.versions;

import fr.brarevel.nico.mcusique.MCusique;

import org.bukkit.entity.Player;

/**
 * What differs from one server version to another: the anvil that names a new favourites folder
 * and the action bar.
 */
public abstract class Version {

	public abstract void createFolder(MCusique plugin, Player player);

	public abstract void sendActionBar(Player player, String text);

}
