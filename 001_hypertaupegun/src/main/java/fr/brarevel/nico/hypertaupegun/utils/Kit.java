/*
 * Builds a fixed set of item stacks for each of four constants and drops them in the player's
 * world. Each constant keeps a digit string set by its constructor, and give compares that string
 * to choose which stacks to build, so a new constant needs a matching branch.
 */
package fr.brarevel.nico.hypertaupegun.utils;

import java.util.ArrayList;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/**
 * The four taupe kits. give drops the items at the player's feet instead of placing them in the
 * inventory.
 */
public enum Kit {
	
	KIT1("1"),
	KIT2("2"),
	KIT3("3"),
	KIT4("4");

	/**
	 * Set once per constant and read only by give.
	 */
	private String s;
		
	Kit(String s){
		this.s = s;
	}
		
	/**
	 * s selects the contents. A value other than "1" to "4" gives nothing.
	 */
	public void give(Player player){
		ArrayList<ItemStack> kit = new ArrayList<ItemStack>();
		if(s.equals("1")){
			kit.add(new ItemStack(Material.TNT, 5));
			kit.add(new ItemStack(Material.FLINT_AND_STEEL));
			// The short is the damage value, which picks the egg variant.
			kit.add(new ItemStack(Material.MONSTER_EGG, 1, (short)50));
		}else if(s.equals("2")){
			ItemStack lf = new ItemStack(Material.ENCHANTED_BOOK);
			// The meta must be written back with setItemMeta, or the enchantment does not reach
			// the item.
			ItemMeta lfm = lf.getItemMeta();
			lfm.addEnchant(Enchantment.ARROW_FIRE, 1, true);
			lf.setItemMeta(lfm);
			kit.add(lf);
			kit.add(new ItemStack(Material.MONSTER_EGG, 3, (short)61));
		}else if(s.equals("3")){
			ItemStack ef = new ItemStack(Material.IRON_SWORD);
			ItemMeta efm = ef.getItemMeta();
			efm.addEnchant(Enchantment.KNOCKBACK, 1, true);
			ef.setItemMeta(efm);
			kit.add(ef);
			ItemStack lf = new ItemStack(Material.ENCHANTED_BOOK);
			ItemMeta lfm = lf.getItemMeta();
			// The true flag lets the level pass the enchantment's normal cap.
			lfm.addEnchant(Enchantment.PROTECTION_FALL, 4, true);
			lf.setItemMeta(lfm);
			kit.add(lf);
			kit.add(new ItemStack(Material.ENDER_PEARL, 3));
		}else if(s.equals("4")){
			// Each damage value picks a potion variant, and each stack holds one potion.
			kit.add(new ItemStack(Material.POTION, 1, (short)16388));
			kit.add(new ItemStack(Material.POTION, 1, (short)16394));
			kit.add(new ItemStack(Material.POTION, 1, (short)16392));
			kit.add(new ItemStack(Material.POTION, 1, (short)16396));
		}
		for(ItemStack item : kit){
			// dropItem spawns one entity per stack, so kit 3 gives three entities.
			player.getWorld().dropItem(player.getLocation(), item);
		}
	}

}
