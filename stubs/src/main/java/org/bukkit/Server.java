// Stand-in for a Bukkit server, not the real one: it loads one plug-in jar, enables it, turns each line
// read from standard input into the event a real server would fire, prints what players are told,
// and disables the plug-in at the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** The words that name a creature, each of one kind; any other word is a player. */
	private static final Map<String, Class<?>> KINDS = Map.of("dragon", EnderDragon.class, "villager", Villager.class,
			"zombie", Monster.class, "skeleton", Monster.class, "cow", Animals.class, "arrow", Arrow.class);

	private final PluginManager pluginManager = new PluginManager();
	private final PrintStream out;

	public Server(PrintStream out) {
		this.out = out;
	}

	/** Usage: java org.bukkit.Server PLUGIN_JAR, with lines "hit|shoot ATTACKER TARGET HEALTH DAMAGE [FINAL]" on standard input. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %5$s%n");
		new Server(new PrintStream(System.out, true, StandardCharsets.UTF_8)).run(new File(args[0]), new File("."),
				new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8)));
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	/** Runs the plug-in in jar (or a folder of classes) with its data folder under plugins/ in folder. */
	public void run(File jar, File folder, BufferedReader input) throws Exception {
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
		Map<String, String> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.get("main")).getConstructor().newInstance();
		plugin.init(this, new File(folder, "plugins/" + description.get("name")), description.get("name"));
		plugin.onEnable();
		for (String line; (line = input.readLine()) != null;) {
			EntityDamageByEntityEvent event;
			try {
				event = event(line.trim().split("\\s+"));
			} catch (RuntimeException e) {
				out.println("Cannot read \"" + line + "\": expected hit|shoot ATTACKER TARGET HEALTH DAMAGE [FINAL]");
				continue;
			}
			pluginManager.callEvent(event);
		}
		plugin.onDisable();
	}

	private EntityDamageByEntityEvent event(String[] words) {
		Entity attacker = entity(words[1], 0, null);
		Entity target = entity(words[2], Double.parseDouble(words[3]), null);
		double damage = Double.parseDouble(words[4]);
		double finalDamage = words.length > 5 ? Double.parseDouble(words[5]) : damage;
		if (words[0].equals("hit")) {
			return new EntityDamageByEntityEvent(attacker, target, DamageCause.ENTITY_ATTACK, finalDamage);
		}
		if (words[0].equals("shoot")) {
			return new EntityDamageByEntityEvent(entity("arrow", 0, attacker), target, DamageCause.PROJECTILE, finalDamage);
		}
		throw new IllegalArgumentException(words[0]);
	}

	/** A creature named after its kind, or a player named by the word, whose messages are printed. */
	private Entity entity(String word, double health, Entity shooter) {
		Class<?> kind = KINDS.getOrDefault(word, Player.class);
		String name = kind == Player.class ? word : Character.toUpperCase(word.charAt(0)) + word.substring(1);
		return (Entity) Proxy.newProxyInstance(Entity.class.getClassLoader(), new Class<?>[] {kind}, (proxy, method, args) -> {
			switch (method.getName()) {
			case "getHealth":
				return health;
			case "getShooter":
				return shooter;
			case "sendMessage":
				out.println("[" + name + "] " + args[0]);
				return null;
			default:
				// Every other method, getDisplayName among them, gives the name; on a real server
				// a player's display name can differ.
				return name;
			}
		});
	}
}
