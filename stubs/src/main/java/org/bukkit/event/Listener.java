// Stand-in for the Bukkit API, not the real one: only what ShowDamageInChat calls.
package org.bukkit.event;

public interface Listener {
}
