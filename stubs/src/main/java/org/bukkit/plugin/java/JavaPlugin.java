// Stand-in for the Bukkit API, not the real one: only what ShowDamageInChat calls.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;

public abstract class JavaPlugin {
	private Server server;
	private File dataFolder;
	private Logger logger;
	private FileConfiguration config;

	/** Called by the server that loads the plug-in, before onEnable. */
	public final void init(Server server, File dataFolder, String name) {
		this.server = server;
		this.dataFolder = dataFolder;
		logger = Logger.getLogger(name);
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return server;
	}

	public File getDataFolder() {
		return dataFolder;
	}

	public Logger getLogger() {
		return logger;
	}

	/** The data folder's config.yml over the defaults of the jar's own config.yml. */
	public FileConfiguration getConfig() {
		File file = new File(dataFolder, "config.yml");
		try {
			if (config == null) {
				config = file.exists() ? new FileConfiguration(defaults(), new FileInputStream(file)) : new FileConfiguration(defaults());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return config;
	}

	/** Copies the jar's config.yml into the data folder, unless one is there already. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		try (InputStream defaults = defaults()) {
			if (!file.exists()) {
				dataFolder.mkdirs();
				Files.copy(defaults, file.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private InputStream defaults() {
		// Null when the jar has no config.yml. saveDefaultConfig then throws NullPointerException,
		// where Bukkit throws IllegalArgumentException.
		return getClass().getClassLoader().getResourceAsStream("config.yml");
	}
}
