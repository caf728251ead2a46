// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.plugin;

import org.bukkit.Bukkit;

public class PluginLoader {
	public void enablePlugin(Plugin plugin) {
		Bukkit.getPluginManager().enablePlugin(plugin);
	}

	/** Calls onDisable, then unregisters the plug-in's listeners, commands and tasks. */
	public void disablePlugin(Plugin plugin) {
		Bukkit.getPluginManager().disablePlugin(plugin);
	}
}
