// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception {
	public InvalidConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}
}
