// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.potion;

/** Only the effect types the plug-ins name. */
public final class PotionEffectType {
	public static final PotionEffectType SATURATION = new PotionEffectType(23, "SATURATION");

	private final int id;
	private final String name;

	private PotionEffectType(int id, String name) {
		this.id = id;
		this.name = name;
	}

	@Deprecated
	public int getId() { return id; }
	public String getName() { return name; }

	@Override
	public String toString() { return "PotionEffectType[" + id + ", " + name + "]"; }
}
