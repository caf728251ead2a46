// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit;

/** Only the materials the plug-ins name, with their 1.8 ids. */
public enum Material {
	AIR(0), STONE(1), GRASS(2), DIRT(3), BEDROCK(7), NOTE_BLOCK(25), GOLD_BLOCK(41), TNT(46), CHEST(54), JUKEBOX(84), GLOWSTONE(89),
	STAINED_GLASS(95), COMMAND(137), FLINT_AND_STEEL(259), ARROW(262), IRON_INGOT(265), IRON_SWORD(267), SULPHUR(289),
	GOLDEN_APPLE(322), REDSTONE(331), PAPER(339), COMPASS(345), INK_SACK(351), BONE(352), MELON(360), ROTTEN_FLESH(367),
	ENDER_PEARL(368), BLAZE_ROD(369), POTION(373), SPIDER_EYE(375), BLAZE_POWDER(377), SPECKLED_MELON(382), MONSTER_EGG(383), SKULL_ITEM(397),
	ENCHANTED_BOOK(403), ARMOR_STAND(416), GREEN_RECORD(2257);

	private final int id;

	Material(int id) {
		this.id = id;
	}

	@Deprecated
	public int getId() {
		return id;
	}

	public boolean isBlock() {
		return id < 256;
	}

	@Deprecated
	public static Material getMaterial(int id) {
		for (Material m : values())
			if (m.id == id)
				return m;
		return null;
	}

	/**
	 * Upper-cases the name and throws on null; Bukkit's getMaterial(String) needs the exact
	 * constant name and returns null for null.
	 */
	public static Material getMaterial(String name) {
		try {
			return valueOf(name.toUpperCase());
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	public static Material matchMaterial(String name) {
		try {
			return getMaterial(Integer.parseInt(name));
		} catch (NumberFormatException e) {
			return getMaterial(name.trim().replace(' ', '_'));
		}
	}
}
