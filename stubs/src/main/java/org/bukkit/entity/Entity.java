// Stand-in for the Bukkit API, not the real one: only what ShowDamageInChat calls.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

/**
 * The real Entity has neither ProjectileSource nor getHealth.
 */
public interface Entity extends ProjectileSource {
	String getName();

	double getHealth();
}
