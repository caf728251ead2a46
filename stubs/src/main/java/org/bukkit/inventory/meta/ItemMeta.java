// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.bukkit.enchantments.Enchantment;

/** Display name, lore and enchantments of an item. */
public class ItemMeta implements Cloneable {
	private String displayName;
	private List<String> lore;
	private LinkedHashMap<Enchantment, Integer> enchants = new LinkedHashMap<>();

	/**
	 * An empty name still counts as set here, unlike the Bukkit server, where hasDisplayName is
	 * false for a null or empty name.
	 */
	public boolean hasDisplayName() { return displayName != null; }
	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name; }
	public boolean hasLore() { return lore != null && !lore.isEmpty(); }
	public List<String> getLore() { return lore == null ? null : new ArrayList<>(lore); }
	public void setLore(List<String> lore) { this.lore = lore == null ? null : new ArrayList<>(lore); }
	public boolean hasEnchants() { return !enchants.isEmpty(); }
	public boolean hasEnchant(Enchantment e) { return enchants.containsKey(e); }
	public int getEnchantLevel(Enchantment e) { return enchants.getOrDefault(e, 0); }
	public Map<Enchantment, Integer> getEnchants() { return new LinkedHashMap<>(enchants); }

	public boolean addEnchant(Enchantment e, int level, boolean ignoreLevelRestriction) {
		if (!ignoreLevelRestriction && (level < e.getStartLevel() || level > e.getMaxLevel()))
			return false;
		Integer old = enchants.put(e, level);
		return old == null || old != level;
	}

	public boolean removeEnchant(Enchantment e) { return enchants.remove(e) != null; }

	public boolean isEmpty() { return displayName == null && !hasLore() && enchants.isEmpty(); }

	@Override
	public ItemMeta clone() {
		try {
			ItemMeta m = (ItemMeta) super.clone();
			m.lore = lore == null ? null : new ArrayList<>(lore);
			m.enchants = new LinkedHashMap<>(enchants);
			return m;
		} catch (CloneNotSupportedException e) {
			throw new Error(e);
		}
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || o.getClass() != getClass())
			return false;
		ItemMeta m = (ItemMeta) o;
		return Objects.equals(displayName, m.displayName) && Objects.equals(hasLore() ? lore : null, m.hasLore() ? m.lore : null) && enchants.equals(m.enchants);
	}

	@Override
	public int hashCode() { return Objects.hash(displayName, hasLore() ? lore : null, enchants); }

	@Override
	public String toString() { return "meta{name=" + displayName + ", lore=" + lore + ", enchants=" + enchants + "}"; }
}
