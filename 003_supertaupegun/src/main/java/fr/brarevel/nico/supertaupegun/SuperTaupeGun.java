/*
 * The plugin's entry point. On enable it puts every world into lobby state, registers the
 * listeners and commands, then builds the shared Variables, the scoreboard and the first Game. It
 * also adds crafting recipes, some of them only when config switches allow. On disable it resets
 * recipes and kicks every online player.
 */
package fr.brarevel.nico.supertaupegun;

import fr.brarevel.nico.supertaupegun.commands.Claim;
import fr.brarevel.nico.supertaupegun.commands.Reveal;
import fr.brarevel.nico.supertaupegun.commands.SuperReveal;
import fr.brarevel.nico.supertaupegun.commands.SuperTaupeGunCommandExecutor;
import fr.brarevel.nico.supertaupegun.commands.T;
import fr.brarevel.nico.supertaupegun.events.EntityDamage;
import fr.brarevel.nico.supertaupegun.events.EntityDeath;
import fr.brarevel.nico.supertaupegun.events.PlayerChat;
import fr.brarevel.nico.supertaupegun.events.PlayerInteract;
import fr.brarevel.nico.supertaupegun.events.PlayerJoin;
import fr.brarevel.nico.supertaupegun.events.PlayerMove;
import fr.brarevel.nico.supertaupegun.events.PlayerQuit;
import fr.brarevel.nico.supertaupegun.events.PlayerRespawn;
import fr.brarevel.nico.supertaupegun.utils._Scoreboard;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.plugin.java.JavaPlugin;

public class SuperTaupeGun extends JavaPlugin {
	
	public static SuperTaupeGun get;
	/**
	 * These static copies are set only at the end of onEnable and stay null until then.
	 */
	public static FileConfiguration config;
	public static Variables var;
	/**
	 * Holds all game state shared with Game, the scoreboard, listeners and commands.
	 */
	public Variables v;
	
	public void onEnable() {
		
		System.out.println("+-----------------------------------+");
		System.out.println("| SuperTaupeGun "+getDescription().getVersion()+"            Remy |");
		System.out.println("|                                   |");
		System.out.println("|        All rights reserved        |");
		System.out.println("|      Copyright (c) Acme-Crew      |");
		System.out.println("|     http://acmecrew.example/      |");
		System.out.println("+-----------------------------------+");
		System.out.println("Chargement                    Loading");
		
		// These are the same lobby settings that Game.end restores: peaceful, daylight cycle and
		// natural regeneration off, no storm, and time fixed at 6000. Game.run later switches the
		// difficulty to hard.
		for(World w : Bukkit.getServer().getWorlds()){
            w.setDifficulty(Difficulty.PEACEFUL);
            w.setGameRuleValue("doDaylightCycle", "false");
            w.setGameRuleValue("naturalRegeneration", "false");
            w.setStorm(false);
            w.setTime(6000);
        }
		
		// Listeners and executors get the plugin before v is built, so they must read v through
		// the plugin when they run rather than keep it at construction.
		getServer().getPluginManager().registerEvents(new PlayerJoin(this), this);
		getServer().getPluginManager().registerEvents(new PlayerQuit(this), this);
		getServer().getPluginManager().registerEvents(new PlayerChat(this), this);
		getServer().getPluginManager().registerEvents(new PlayerInteract(this), this);
		getServer().getPluginManager().registerEvents(new PlayerMove(this), this);
		getServer().getPluginManager().registerEvents(new EntityDamage(this), this);
		getServer().getPluginManager().registerEvents(new EntityDeath(this), this);
		getServer().getPluginManager().registerEvents(new PlayerRespawn(this), this);
		
		getCommand("stg").setExecutor(new SuperTaupeGunCommandExecutor(this));
		getCommand("claim").setExecutor(new Claim( this));
		getCommand("t").setExecutor(new T( this));
		getCommand("reveal").setExecutor(new Reveal( this));
		getCommand("superreveal").setExecutor(new SuperReveal( this));
		
		// v must exist before Game is built, because Game's constructor reads v.episodeMins and
		// v.episodeSecs.
		v = new Variables(this);
		v.s = new _Scoreboard(this);
		v.game = new Game(this);
		
		// One gold block plus one melon, in any grid slots, crafts a speckled melon.
		ShapelessRecipe goldenMelon = new ShapelessRecipe(new ItemStack(Material.SPECKLED_MELON));
		goldenMelon.addIngredient(1, Material.GOLD_BLOCK);
		goldenMelon.addIngredient(1, Material.MELON);
		getServer().addRecipe(goldenMelon);
		
		// Blaze rods craft into nothing when strength is disabled
		if(!getConfig().getBoolean("Item.strength")) {
			ShapelessRecipe strength = new ShapelessRecipe(new ItemStack(Material.AIR));
			strength.addIngredient(1, Material.BLAZE_ROD);
			getServer().addRecipe(strength);
		}
		
		// The compass recipe uses a three-by-three grid read top to bottom as C I E, I R I, B I F.
		// Each letter is bound to a material below, with iron filling the edges and redstone in
		// the centre.
		if(getConfig().getBoolean("Item.compass")) {
						
			ShapedRecipe compass = new ShapedRecipe(new ItemStack(Material.COMPASS));
			compass.shape("CIE","IRI", "BIF");
			compass.setIngredient('I', Material.IRON_INGOT);
			compass.setIngredient('R', Material.REDSTONE);
			compass.setIngredient('C', Material.SULPHUR);
			compass.setIngredient('E', Material.SPIDER_EYE);
			compass.setIngredient('B', Material.BONE);
			compass.setIngredient('F', Material.ROTTEN_FLESH);
			getServer().addRecipe(compass);
		}
		

		
		// These are set last, so the statics point at the finished Variables.
		config = getConfig();
		var = v;

		System.out.println("Terminer                      Success");
	}
	
	public void onDisable() {
		
		// Removes the recipes added in onEnable by restoring the server's default recipes, so a
		// re-enable does not add them a second time.
		Bukkit.getServer().resetRecipes();
		System.out.println("+-----------------------------------+");
		System.out.println("| SuperTaupeGun 1.1            Remy |");
		System.out.println("|                                   |");
		System.out.println("|        All rights reserved        |");
		System.out.println("|      Copyright (c) Acme-Crew      |");
		System.out.println("|     http://acmecrew.example/      |");
		System.out.println("+-----------------------------------+");
		
		// Each online player is kicked with the DISCONNECTED message in gold.
		for (Player player : Bukkit.getServer().getOnlinePlayers()) {
			player.kickPlayer(ChatColor.GOLD+M.DISCONNECTED.m(this));
		}
		
	}
	
}
