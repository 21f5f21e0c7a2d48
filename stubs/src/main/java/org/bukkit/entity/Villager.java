// Stand-in for the Bukkit API, not the real one: only what ShowDamageInChat calls.
package org.bukkit.entity;

public interface Villager extends Entity {
}
