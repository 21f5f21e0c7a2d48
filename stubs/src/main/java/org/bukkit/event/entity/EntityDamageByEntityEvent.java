// Stand-in for the Bukkit API, not the real one: only what ShowDamageInChat calls.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
	private final Entity damager;

	public EntityDamageByEntityEvent(Entity damager, Entity entity, DamageCause cause, double finalDamage) {
		super(entity, cause, finalDamage);
		this.damager = damager;
	}

	public Entity getDamager() {
		return damager;
	}
}
