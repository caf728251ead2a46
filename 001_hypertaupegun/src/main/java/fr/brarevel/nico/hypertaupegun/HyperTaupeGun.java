/*
 * Prepares the server for the game when the plugin is enabled. Every loaded world is locked into a
 * fixed state: peaceful, no day cycle, no natural regeneration, clear weather and time 6000.
 * Listeners and command executors are then registered, the shared state is built and crafting
 * recipes are changed according to the config. The Variables object must exist before the team
 * board, world manager and game are stored on it. On disable, default recipes are restored and
 * every online player is kicked with the configured disconnect message.
 */
package fr.brarevel.nico.hypertaupegun;

import fr.brarevel.nico.hypertaupegun.commands.Admin;
import fr.brarevel.nico.hypertaupegun.commands.Claim;
import fr.brarevel.nico.hypertaupegun.commands.Reveal;
import fr.brarevel.nico.hypertaupegun.commands.SuperReveal;
import fr.brarevel.nico.hypertaupegun.commands.T;
import fr.brarevel.nico.hypertaupegun.events.BlockBreak;
import fr.brarevel.nico.hypertaupegun.events.EntityDamage;
import fr.brarevel.nico.hypertaupegun.events.EntityDamageByEntity;
import fr.brarevel.nico.hypertaupegun.events.EntityDeath;
import fr.brarevel.nico.hypertaupegun.events.InventoryClick;
import fr.brarevel.nico.hypertaupegun.events.PlayerChat;
import fr.brarevel.nico.hypertaupegun.events.PlayerCommandPreprocess;
import fr.brarevel.nico.hypertaupegun.events.PlayerDeath;
import fr.brarevel.nico.hypertaupegun.events.PlayerDropItem;
import fr.brarevel.nico.hypertaupegun.events.PlayerInteract;
import fr.brarevel.nico.hypertaupegun.events.PlayerJoin;
import fr.brarevel.nico.hypertaupegun.events.PlayerMove;
import fr.brarevel.nico.hypertaupegun.events.PlayerPickupItem;
import fr.brarevel.nico.hypertaupegun.events.PlayerQuit;
import fr.brarevel.nico.hypertaupegun.events.PlayerRespawn;
import fr.brarevel.nico.hypertaupegun.events.ServerPing;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;
import fr.brarevel.nico.hypertaupegun.utils.TeamBoard;
import fr.brarevel.nico.hypertaupegun.utils.WorldManager;

import java.util.Iterator;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class HyperTaupeGun extends JavaPlugin {
	
	public static HyperTaupeGun get;
	/**
	 * Set only at the end of onEnable, so it is null while onEnable runs.
	 */
	public static FileConfiguration config;
	/**
	 * Created in onEnable, so it is null before enabling; M.m reads the language from it.
	 */
	public Variables v;
	/**
	 * Same object as v, exposed statically and also assigned only at the end of onEnable.
	 */
	public static Variables var;
	
	@Override
	public void onEnable() {
		System.out.println("+-----------------------------------+");
	    System.out.println("| HyperTaupeGun "+getDescription().getVersion()+"            Alex |");
	    System.out.println("|                                   |");
	    System.out.println("|        All rights reserved        |");
	    System.out.println("|      Copyright (c) Sample-Co      |");
	    System.out.println("|       http://demo.example/        |");
	    System.out.println("+-----------------------------------+");
		System.out.println("Chargement                    Loading");
		
		// Only worlds loaded at this moment are changed. With the day cycle off, time 6000 stays
		// fixed.
		for(World w : Bukkit.getServer().getWorlds()){
			w.setDifficulty(Difficulty.PEACEFUL);
			w.setGameRuleValue("doDaylightCycle", "false");
			w.setGameRuleValue("naturalRegeneration", "false");
			w.setStorm(false);
			w.setTime(6000);
		}
		
		// Register des évènements et des exécuteurs de commandes
		getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
		getServer().getPluginManager().registerEvents(new PlayerQuit(this), this);
		getServer().getPluginManager().registerEvents(new PlayerInteract(this), this);
		getServer().getPluginManager().registerEvents(new PlayerMove(this), this);
		getServer().getPluginManager().registerEvents(new EntityDamage(this), this);
		getServer().getPluginManager().registerEvents(new EntityDeath(), this);
		getServer().getPluginManager().registerEvents(new PlayerRespawn(this), this);
		getServer().getPluginManager().registerEvents(new BlockBreak(this), this);
		getServer().getPluginManager().registerEvents(new EntityDamageByEntity(this), this);
		getServer().getPluginManager().registerEvents(new InventoryClick(this), this);
		getServer().getPluginManager().registerEvents(new PlayerChat(this), this);
		getServer().getPluginManager().registerEvents(new PlayerCommandPreprocess(this), this);
		getServer().getPluginManager().registerEvents(new PlayerDeath(this), this);
		getServer().getPluginManager().registerEvents(new PlayerDropItem(this), this);
		getServer().getPluginManager().registerEvents(new PlayerPickupItem(this), this);
		getServer().getPluginManager().registerEvents(new ServerPing(this), this);
		// Each command must be declared in plugin.yml, otherwise getCommand returns null and
		// setExecutor throws.
		getCommand("htg").setExecutor(new Admin(this));
		getCommand("claim").setExecutor(new Claim(this));
		getCommand("t").setExecutor(new T(this));
		getCommand("reveal").setExecutor(new Reveal(this));
		getCommand("superreveal").setExecutor(new SuperReveal(this));
		
		// Construction des variables
		v = new Variables(this);
		// Called before the teams receive the plugin and before tb, wm and game are assigned, so
		// it cannot rely on them.
		v.onEnable(this);
		for(HTGTeam team : HTGTeam.values()) team.setPlugin(this);
		v.tb = new TeamBoard(this);
		// Expects a loaded world named "world". The lobby is generated and the chunk loaded before
		// Game is built.
		v.wm = new WorldManager(this, getServer().getWorld("world"));
		v.wm.generateLobby();
		v.wm.loadChunk();
		v.game = new Game(this);
		
		// Crafts additionnels
		ShapelessRecipe item = new ShapelessRecipe(new ItemStack(Material.SPECKLED_MELON));
		// The recipe is shapeless, so one gold block and one melon anywhere in the grid give a
		// glistering melon.
		item.addIngredient(1, Material.GOLD_BLOCK);
		item.addIngredient(1, Material.MELON);
		getServer().addRecipe(item);
		
		// Retrait du crafte en force		
		if(getConfig().getBoolean("Item.strength1") == false){
			// Iterator.remove deletes recipes during the loop without a concurrent modification
			// error.
			Iterator<Recipe> recipes = getServer().recipeIterator();
			while(recipes.hasNext())
				if(recipes.next().getResult().getType() == Material.BLAZE_POWDER)
					recipes.remove();
		}
		
		// Ajout du crafte de boussole
		if(getConfig().getBoolean("Item.compass") == true){
			// Added only when Item.compass is true. The layout is gunpowder, iron, spider eye on
			// top; iron, redstone, iron in the middle; bone, iron, rotten flesh at the bottom.
			ShapedRecipe compass = new ShapedRecipe(new ItemStack(Material.COMPASS));
			compass.shape("CIE","IRI","BIF");
			compass.setIngredient('I', Material.IRON_INGOT);
			compass.setIngredient('R', Material.REDSTONE);
			compass.setIngredient('C', Material.SULPHUR);
			compass.setIngredient('E', Material.SPIDER_EYE);
			compass.setIngredient('B', Material.BONE);
			compass.setIngredient('F', Material.ROTTEN_FLESH);
			getServer().addRecipe(compass);
		}
		
		this.config = this.getConfig();
		this.var = this.v;
		
		System.out.println("Terminer                      Success");
	}
	
	@Override
	public void onDisable() {
		// Restores the server's default recipes, undoing the melon and compass additions and the
		// blaze powder removal.
		Bukkit.getServer().resetRecipes();
		System.out.println("+-----------------------------------+");
	    System.out.println("| HyperTaupeGun 1.0            Alex |");
	    System.out.println("|                                   |");
	    System.out.println("|        All rights reserved        |");
	    System.out.println("|      Copyright (c) Sample-Co      |");
	    System.out.println("|       http://demo.example/        |");
	    System.out.println("+-----------------------------------+");
	    for(Player p : Bukkit.getServer().getOnlinePlayers()){
			// The message comes from the config through M, so v must have been set by onEnable.
			p.kickPlayer(ChatColor.GOLD + M.DISCONNECTED.m(this));
		}
	}
	
}
