// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

/** The server as the plug-ins see it; org.bukkit.craftbukkit.ConsoleServer implements it. */
public interface Server {
	String getName();

	String getVersion();

	Collection<? extends Player> getOnlinePlayers();

	/** Exact name (any case) first, else the online player whose name starts with it. */
	Player getPlayer(String name);

	Player getPlayerExact(String name);

	OfflinePlayer getOfflinePlayer(String name);

	World getWorld(String name);

	List<World> getWorlds();

	int broadcastMessage(String message);

	PluginManager getPluginManager();

	BukkitScheduler getScheduler();

	boolean addRecipe(Recipe recipe);

	void resetRecipes();

	List<Recipe> getRecipes();

	Iterator<Recipe> recipeIterator();

	ScoreboardManager getScoreboardManager();

	Inventory createInventory(InventoryHolder owner, int size, String title);

	Inventory createInventory(InventoryHolder owner, int size);

	ConsoleCommandSender getConsoleSender();

	boolean dispatchCommand(CommandSender sender, String commandLine);

	String getMotd();

	int getMaxPlayers();

	void shutdown();
}
