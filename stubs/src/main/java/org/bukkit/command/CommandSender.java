// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
	void sendMessage(String message);

	void sendMessage(String[] messages);

	String getName();

	boolean isOp();

	void setOp(boolean op);

	boolean hasPermission(String permission);

	Server getServer();
}
