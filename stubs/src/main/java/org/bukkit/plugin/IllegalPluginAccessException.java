// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.plugin;

public class IllegalPluginAccessException extends RuntimeException {
	public IllegalPluginAccessException(String message) {
		super(message);
	}
}
