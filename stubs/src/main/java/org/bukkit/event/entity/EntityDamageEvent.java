// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event implements Cancellable {
	private final Entity entity;
	private final DamageCause cause;
	private double damage;
	private boolean cancel;

	public EntityDamageEvent(Entity damagee, DamageCause cause, double damage) {
		this.entity = damagee;
		this.cause = cause;
		this.damage = damage;
	}

	public Entity getEntity() { return entity; }
	public DamageCause getCause() { return cause; }
	public double getDamage() { return damage; }
	public void setDamage(double damage) { this.damage = damage; }
	/**
	 * Equals the raw damage here, unlike Bukkit, whose final damage also counts armour and the
	 * other damage modifiers.
	 */
	public double getFinalDamage() { return damage; }
	public boolean isCancelled() { return cancel; }
	public void setCancelled(boolean cancel) { this.cancel = cancel; }

	public enum DamageCause {
		CONTACT, ENTITY_ATTACK, PROJECTILE, SUFFOCATION, FALL, FIRE, LAVA, DROWNING, VOID, CUSTOM
	}
}
