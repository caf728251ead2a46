// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.inventory;

import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.material.MaterialData;

/** Type, amount, durability (the data value) and meta (name, lore, enchantments, skull owner). */
public class ItemStack implements Cloneable {
	private Material type;
	private int amount;
	private short durability;
	private ItemMeta meta;

	public ItemStack(Material type) {
		this(type, 1);
	}

	public ItemStack(Material type, int amount) {
		this(type, amount, (short) 0);
	}

	public ItemStack(Material type, int amount, short damage) {
		if (type == null)
			throw new IllegalArgumentException("Material cannot be null");
		this.type = type;
		this.amount = amount;
		this.durability = damage;
	}

	public ItemStack(ItemStack stack) {
		this(stack.type, stack.amount, stack.durability);
		if (stack.meta != null)
			meta = stack.meta.clone();
	}

	public Material getType() { return type; }
	public void setType(Material type) { this.type = type; }
	public int getAmount() { return amount; }
	public void setAmount(int amount) { this.amount = amount; }
	public short getDurability() { return durability; }
	public void setDurability(short durability) { this.durability = durability; }

	@Deprecated
	public MaterialData getData() {
		return new MaterialData(type, (byte) durability);
	}

	public boolean hasItemMeta() {
		return meta != null && !meta.isEmpty();
	}

	/** A copy of the meta (a SkullMeta for skulls); null for air. */
	public ItemMeta getItemMeta() {
		if (type == Material.AIR)
			return null;
		if (meta != null)
			return meta.clone();
		return type == Material.SKULL_ITEM ? new SkullMeta() : new ItemMeta();
	}

	/**
	 * Stores any meta and always returns true in this stub, unlike Bukkit, which returns false
	 * when the meta does not apply to the item's material.
	 */
	public boolean setItemMeta(ItemMeta itemMeta) {
		meta = itemMeta == null ? null : itemMeta.clone();
		return true;
	}

	private ItemMeta meta() {
		if (meta == null)
			meta = getItemMeta();
		return meta;
	}

	public Map<Enchantment, Integer> getEnchantments() { return meta().getEnchants(); }
	public boolean containsEnchantment(Enchantment e) { return meta != null && meta.hasEnchant(e); }
	public int getEnchantmentLevel(Enchantment e) { return meta == null ? 0 : meta.getEnchantLevel(e); }
	/**
	 * Skips the level and item checks in this stub, unlike Bukkit, whose addEnchantment throws for
	 * a level out of range or for an item the enchantment cannot go on.
	 */
	public void addEnchantment(Enchantment e, int level) { addUnsafeEnchantment(e, level); }
	public void addUnsafeEnchantment(Enchantment e, int level) { meta().addEnchant(e, level, true); }

	public int removeEnchantment(Enchantment e) {
		int level = getEnchantmentLevel(e);
		if (meta != null)
			meta.removeEnchant(e);
		return level;
	}

	/** Same item apart from the amount. */
	public boolean isSimilar(ItemStack o) {
		return o != null && o.type == type && o.durability == durability && Objects.equals(o.hasItemMeta() ? o.meta : null, hasItemMeta() ? meta : null);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof ItemStack && ((ItemStack) o).amount == amount && isSimilar((ItemStack) o);
	}

	@Override
	public int hashCode() {
		return Objects.hash(type, amount, durability, hasItemMeta() ? meta : null);
	}

	@Override
	public ItemStack clone() {
		return new ItemStack(this);
	}

	@Override
	public String toString() {
		return "ItemStack{" + type + " x " + amount + (durability != 0 ? ", data " + durability : "") + (hasItemMeta() ? ", " + meta : "") + "}";
	}
}
