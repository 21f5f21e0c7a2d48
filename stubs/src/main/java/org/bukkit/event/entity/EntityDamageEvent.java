// Stand-in for the Bukkit API, not the real one: only what ShowDamageInChat calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent {
	/**
	 * The real DamageCause has many more values.
	 */
	public enum DamageCause {
		ENTITY_ATTACK, PROJECTILE
	}

	private final Entity entity;
	private final DamageCause cause;
	private final double finalDamage;

	public EntityDamageEvent(Entity entity, DamageCause cause, double finalDamage) {
		this.entity = entity;
		this.cause = cause;
		this.finalDamage = finalDamage;
	}

	public Entity getEntity() {
		return entity;
	}

	public DamageCause getCause() {
		return cause;
	}

	/** The damage left after armour and effects. */
	public double getFinalDamage() {
		return finalDamage;
	}
}
