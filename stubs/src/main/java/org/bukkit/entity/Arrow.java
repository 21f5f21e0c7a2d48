// Stand-in for the Bukkit API, not the real one: only what ShowDamageInChat calls.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Arrow extends Entity {
	ProjectileSource getShooter();
}
