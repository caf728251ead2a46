// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.entity;

import java.net.InetSocketAddress;

import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.command.CommandSender;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends HumanEntity, CommandSender, OfflinePlayer {
	String getDisplayName();

	void setDisplayName(String name);

	String getPlayerListName();

	void setPlayerListName(String name);

	void kickPlayer(String message);

	void setResourcePack(String url);

	InetSocketAddress getAddress();

	void playSound(Location location, Sound sound, float volume, float pitch);

	void playSound(Location location, String sound, float volume, float pitch);

	float getExp();

	void setExp(float exp);

	int getLevel();

	void setLevel(int level);

	int getFoodLevel();

	void setFoodLevel(int value);

	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);

	void updateInventory();

	boolean performCommand(String command);

	void chat(String message);
}
