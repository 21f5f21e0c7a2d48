/*
 * A Bukkit plugin that tells a player in chat how much health a creature has left after they hit
 * it by hand or with an arrow. On enable it reads ten on/off flags from the configuration and
 * registers itself as the listener, so all ten handlers see every entity-damage-by-entity event.
 * The melee handlers need a Player as the direct damager. The shot handlers need an Arrow whose
 * shooter is a Player. Each handler predicts the remaining health, clamps it at zero and fills in
 * a per-category message template from the configuration.
 */
package ua.evridex.sdic;

import java.io.File;

import org.bukkit.entity.Animals;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.entity.Villager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.projectiles.ProjectileSource;

/**
 * Acts as both the plugin main class and its own event listener, which is why the registration
 * call passes this twice.
 */
public class sdicMain extends JavaPlugin implements Listener {
	
	/**
	 * Melee switches, one per victim category, each gating the matching onDamage handler; they are
	 * read only in onEnable, so editing the file changes nothing until the plugin is enabled
	 * again.
	 */
	private boolean BeatAnimals;
	private boolean BeatPlayers;
	private boolean BeatMonsters;
	private boolean BeatDragon;
	private boolean BeatVillagers;
	
	/**
	 * Arrow switches for the matching onShoot handlers, read in the same place as the melee
	 * switches.
	 */
	private boolean ShootAnimals;
	private boolean ShootPlayers;
	private boolean ShootMonsters;
	private boolean ShootDragon;
	private boolean ShootVillagers;
	
	public void onEnable() {
		// A key that has no value and no default reads as false, which turns that handler off.
		BeatAnimals = getConfig().getBoolean("BeatAnimals");
		BeatMonsters = getConfig().getBoolean("BeatMonsters");
		BeatPlayers = getConfig().getBoolean("BeatPlayers");
		BeatDragon = getConfig().getBoolean("BeatDragon");
		BeatVillagers = getConfig().getBoolean("BeatVillagers");
		ShootAnimals = getConfig().getBoolean("ShootAnimals");
		ShootMonsters = getConfig().getBoolean("ShootMonsters");
		ShootPlayers = getConfig().getBoolean("ShootPlayers");
		ShootDragon = getConfig().getBoolean("ShootDragon");
		ShootVillagers = getConfig().getBoolean("ShootVillagers");
		// Marks defaults to be copied into the live configuration; saveDefaultConfig then writes
		// the bundled config.yml to the data folder only when no file is there yet.
		getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        getLogger().info("ShowDamageInChat was start!");
        getLogger().info("ShowDamageInChat created by author ExampleAuthor");
        // The @EventHandler methods below receive events only because of this registration.
        getServer().getPluginManager().registerEvents(this, this);
        
        // Builds the config file path inside the plugin's data folder; it is used only to decide
        // whether to log a notice.
        File file = new File(getDataFolder() + File.separator + "config.yml");
        if (!file.exists()) {
            getLogger().info("ShowDamageInChat was creating configuration file!");
        }
    }
    public void onDisable() {
    	getLogger().info("ShowDamageInChat was stoped!");
    }
    
    /**
     * Handles melee hits on the dragon; the damager must itself be a Player, so a projectile hit
     * skips this handler.
     */
    @EventHandler
    public void onDamageDragon(EntityDamageByEntityEvent e) {
    	if (e.getDamager() instanceof Player && BeatDragon) {
    		if (e.getEntity() instanceof EnderDragon) {
    			EnderDragon dragon = (EnderDragon) e.getEntity();
    			Player d = (Player) e.getDamager();
    		// Health is read before this hit is applied, so subtracting the final damage, which is
    		// after armour and other modifiers, predicts what remains. For example, 20.0 health
    		// hit for 6.5 leaves 13.5, while 3.0 hit for 7.0 gives -4.0, which is clamped to 0.
    		double hp = dragon.getHealth() - e.getFinalDamage();
    			hp = (hp < 0) ? 0 : hp;
    			// Formats to two decimals in the default locale, so 13.5 prints as 13.50, or as
    			// 13,50 in locales that use a decimal comma.
    			String hpText = String.format("%.2f", hp);
    			// Each ampersand in the template becomes the section sign that Minecraft reads as
    			// a colour code, so a template can write &c. Names are inserted after that swap,
    			// so an ampersand inside a name is kept as it is.
    			d.sendMessage(getConfig().getString("BeatDamageMessageDragon").replace('&', '§').replace("%dragon%", dragon.getName())
    					.replace("%hp%", hpText));
    		}
    	}
    }
    @EventHandler
    public void onDamageVillager(EntityDamageByEntityEvent e) {
    	if (e.getDamager() instanceof Player && BeatVillagers) {
    		if (e.getEntity() instanceof Villager) {
    			Villager v = (Villager) e.getEntity();
    			Player d = (Player) e.getDamager();
    		double hp = v.getHealth() - e.getFinalDamage();
    			hp = (hp < 0) ? 0 : hp;
    			String hpText = String.format("%.2f", hp);
    			// Uses the same template scheme, with %villagers% as the name placeholder.
    			d.sendMessage(getConfig().getString("BeatDamageMessageVillagers").replace('&', '§').replace("%villagers%", v.getName())
    					.replace("%hp%", hpText));
    		}
    	}
    }
    @EventHandler
    public void onDamagePlayers(EntityDamageByEntityEvent e) {
    	if (e.getDamager() instanceof Player && BeatPlayers) {
    		if (e.getEntity() instanceof Player) {
    			Player p = (Player) e.getEntity();
    			Player d = (Player) e.getDamager();
    		double hp = p.getHealth() - e.getFinalDamage();
    			hp = (hp < 0) ? 0 : hp;
    			String hpText = String.format("%.2f", hp);
    			// Inserts the victim's display name, which can differ from the account name that
    			// onShootPlayer inserts.
    			d.sendMessage(getConfig().getString("BeatDamageMessagePlayers").replace('&', '§').replace("%player%", p.getDisplayName())
    					.replace("%hp%", hpText));
    		}
    	}
    }
    @EventHandler
    public void onDamageMonsters(EntityDamageByEntityEvent e) {
    	if (e.getDamager() instanceof Player && BeatMonsters) {
    		if (e.getEntity() instanceof Monster) {
    			Monster m = (Monster) e.getEntity();
    			Player d = (Player) e.getDamager();
    		double hp = m.getHealth() - e.getFinalDamage();
    			hp = (hp < 0) ? 0 : hp;
    			String hpText = String.format("%.2f", hp);
    			// Any entity that implements Monster qualifies, with %monsters% as the
    			// placeholder.
    			d.sendMessage(getConfig().getString("BeatDamageMessageMonsters").replace('&', '§').replace("%monsters%", m.getName())
    					.replace("%hp%", hpText));
    		}
    	}
    }
    @EventHandler
    public void onDamageAnimals(EntityDamageByEntityEvent e) {
    	if (e.getDamager() instanceof Player && BeatAnimals) {
    		if (e.getEntity() instanceof Animals) {
    			Animals a = (Animals) e.getEntity();
    			Player d = (Player) e.getDamager();
    		double hp = a.getHealth() - e.getFinalDamage();
    			hp = (hp < 0) ? 0 : hp;
    			String hpText = String.format("%.2f", hp);
    			// Any entity that implements Animals qualifies, with %animals% as the placeholder.
    			d.sendMessage(getConfig().getString("BeatDamageMessageAnimals").replace('&', '§').replace("%animals%", a.getName())
    					.replace("%hp%", hpText));
    		}
    	}
    }
    /**
     * Handles ranged hits on the dragon; the cause must be PROJECTILE and the damager an Arrow, so
     * other projectile types produce no message.
     */
    @EventHandler
    public void onShootDragon(EntityDamageByEntityEvent e) {
    	Entity entity = e.getEntity();
    	if (entity instanceof EnderDragon) {
    		if (e.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE) && ShootDragon) {
    	        Entity damager = e.getDamager();
    	        if (damager instanceof Arrow) {
    	        Arrow arrow = (Arrow)damager;
    			ProjectileSource shoot = arrow.getShooter();
    			// Arrows fired by a non-player source, such as a skeleton or a dispenser, end the
    			// handler without a message.
    			if (!(shoot instanceof Player)) return;
    			EnderDragon dragon = (EnderDragon)entity;
    			
    			// Predicts the remaining health the same way as the melee handlers: current health
    			// minus final damage, floored at zero.
    			double damage = e.getFinalDamage();
    			double hp = dragon.getHealth() - damage;
    			hp = (hp < 0) ? 0 : hp;
    			String hpText = String.format("%.2f", hp);
    			((Player) shoot).sendMessage(getConfig().getString("ShootDamageMessageDragon").replace('&', '§')
    					.replace("%dragon%", dragon.getName()).replace("%hp%", hpText));
    		}
    	}
    }
 }
    
    @EventHandler
    public void onShootVillagers(EntityDamageByEntityEvent e) {
    	Entity entity = e.getEntity();
    	if (entity instanceof Villager) {
    		// Both the cause check and the flag must hold before the damager is looked at.
    		if (e.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE) && ShootVillagers) {
    	        Entity damager = e.getDamager();
    	        if (damager instanceof Arrow) {
    	        Arrow arrow = (Arrow)damager;
    			ProjectileSource shoot = arrow.getShooter();
    			// The message goes to the shooter, not to the arrow entity that dealt the damage.
    			if (!(shoot instanceof Player)) return;
    			Villager villagers = (Villager)entity;
    			
    			double damage = e.getFinalDamage();
    			double hp = villagers.getHealth() - damage;
    			hp = (hp < 0) ? 0 : hp;
    			String hpText = String.format("%.2f", hp);
    			((Player) shoot).sendMessage(getConfig().getString("ShootDamageMessageVillagers").replace('&', '§')
    					.replace("%villagers%", villagers.getName()).replace("%hp%", hpText));
    		}
    	}
    }
 }
    @EventHandler
    public void onShootPlayer(EntityDamageByEntityEvent e) {
    	Entity entity = e.getEntity();
    	// A player shot by another player lands here; onDamagePlayers does not fire for it,
    	// because its damager is the arrow.
    	if (entity instanceof Player) {
    		if (e.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE) && ShootPlayers) {
    	        Entity damager = e.getDamager();
    	        if (damager instanceof Arrow) {
    	        Arrow arrow = (Arrow)damager;
    			ProjectileSource shoot = arrow.getShooter();
    			if (!(shoot instanceof Player)) return;
    			// The account name of the hit player is used here, not the display name used for
    			// melee.
    			Player h = (Player)entity;
    			
    			double damage = e.getFinalDamage();
    			double hp = h.getHealth() - damage;
    			hp = (hp < 0) ? 0 : hp;
    			String hpText = String.format("%.2f", hp);
    			((Player) shoot).sendMessage(getConfig().getString("ShootDamageMessagePlayers").replace('&', '§')
    					.replace("%player%", h.getName()).replace("%hp%", hpText));
    		}
    	}
    }
 }
    @EventHandler
    public void onShootMonster(EntityDamageByEntityEvent e) {
    	Entity entity = e.getEntity();
    	// A hit here notifies the player who shot the arrow.
    	if (entity instanceof Monster) {
    		if (e.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE) && ShootMonsters) {
    	        Entity damager = e.getDamager();
    	        if (damager instanceof Arrow) {
    	        Arrow arrow = (Arrow)damager;
    			ProjectileSource shoot = arrow.getShooter();
    			if (!(shoot instanceof Player)) return;
    			Monster m = (Monster)entity;
    			
    			double damage = e.getFinalDamage();
    			double hp = m.getHealth() - damage;
    			// Example: a monster at 4.0 health hit for 9.0 gives -5.0, which is clamped and
    			// shown as 0.00.
    			hp = (hp < 0) ? 0 : hp;
    			String hpText = String.format("%.2f", hp);
    			((Player) shoot).sendMessage(getConfig().getString("ShootDamageMessageMonsters").replace('&', '§')
    					.replace("%monsters%", m.getName()).replace("%hp%", hpText));
    		}
    	}
    }
 }
    @EventHandler
    public void onShootAnimal(EntityDamageByEntityEvent e) {
    	Entity entity = e.getEntity();
    	// This is the arrow counterpart of onDamageAnimals and is governed by ShootAnimals.
    	if (entity instanceof Animals) {
    		if (e.getCause().equals(EntityDamageEvent.DamageCause.PROJECTILE) && ShootAnimals) {
    	        Entity damager = e.getDamager();
    	        if (damager instanceof Arrow) {
    			Arrow arrow = (Arrow)damager;
    			ProjectileSource shoot = arrow.getShooter();
    			if (!(shoot instanceof Player)) return;
    			Animals a = (Animals)entity;
    			
    			double damage = e.getFinalDamage();
    			double hp = a.getHealth() - damage;
    			hp = (hp < 0) ? 0 : hp;
    			// Formats the remaining health the same way as every other handler before it goes
    			// into the %hp% placeholder.
    			String hpText = String.format("%.2f", hp);
    			((Player) shoot).sendMessage(getConfig().getString("ShootDamageMessageAnimals").replace('&', '§')
    					.replace("%animals%", a.getName()).replace("%hp%", hpText));
    		}
    	}
    }
 }
    
}
