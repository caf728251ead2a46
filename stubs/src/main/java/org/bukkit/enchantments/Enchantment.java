// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.enchantments;

/** Only the enchantments the plug-ins name. */
public final class Enchantment {
	public static final Enchantment PROTECTION_FALL = new Enchantment(2, "PROTECTION_FALL", 4);
	public static final Enchantment KNOCKBACK = new Enchantment(19, "KNOCKBACK", 2);
	public static final Enchantment ARROW_FIRE = new Enchantment(50, "ARROW_FIRE", 1);

	private final int id;
	private final String name;
	private final int maxLevel;

	private Enchantment(int id, String name, int maxLevel) {
		this.id = id;
		this.name = name;
		this.maxLevel = maxLevel;
	}

	@Deprecated
	public int getId() { return id; }
	public String getName() { return name; }
	public int getMaxLevel() { return maxLevel; }
	public int getStartLevel() { return 1; }

	@Override
	public String toString() { return "Enchantment[" + id + ", " + name + "]"; }
}
