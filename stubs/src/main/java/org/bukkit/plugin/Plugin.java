// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.plugin;

import java.io.File;

import org.bukkit.Server;
import org.bukkit.command.CommandExecutor;
import org.bukkit.configuration.file.FileConfiguration;

public interface Plugin extends CommandExecutor {
	String getName();

	PluginDescriptionFile getDescription();

	File getDataFolder();

	FileConfiguration getConfig();

	void saveConfig();

	Server getServer();

	PluginLoader getPluginLoader();

	boolean isEnabled();

	void onLoad();

	void onEnable();

	void onDisable();
}
