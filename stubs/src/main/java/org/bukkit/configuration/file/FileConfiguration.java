// Stand-in for the Bukkit API, not the real one: only what ShowDamageInChat calls.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

/** The top-level keys of YAML files, each read over the ones before it. */
public class FileConfiguration {
	private final Map<String, Object> values = new HashMap<>();

	public FileConfiguration(InputStream... files) throws IOException {
		for (InputStream file : files) {
			try (file) {
				// An empty file throws here; Bukkit reads it as empty.
				values.putAll(new Yaml().<Map<String, Object>>load(file));
			}
		}
	}

	public boolean getBoolean(String path) {
		return Boolean.TRUE.equals(values.get(path));
	}

	public String getString(String path) {
		Object value = values.get(path);
		return value == null ? null : value.toString();
	}

	/** The plug-in never saves its config, so copying defaults into a saved file changes nothing here. */
	public FileConfiguration options() {
		return this;
	}

	public FileConfiguration copyDefaults(boolean copy) {
		return this;
	}
}
