// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Reader;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/** A FileConfiguration in YAML (snakeyaml). */
public class YamlConfiguration extends FileConfiguration {
	@Override
	public String saveToString() {
		DumperOptions o = new DumperOptions();
		o.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		o.setIndent(2);
		Map<String, Object> m = toMap();
		// Unlike Bukkit, no header is written before the dump.
		return m.isEmpty() ? "" : new Yaml(o).dump(m);
	}

	@Override
	public void loadFromString(String contents) throws InvalidConfigurationException {
		Object o;
		try {
			// This parser keeps maps with a "==" key as plain maps, where Bukkit's own loader
			// rebuilds them as serialized objects.
			o = new Yaml(new SafeConstructor(new LoaderOptions())).load(contents);
		} catch (RuntimeException e) {
			throw new InvalidConfigurationException("Invalid YAML", e);
		}
		if (o != null && !(o instanceof Map))
			throw new InvalidConfigurationException("Top level is not a Map.", null);
		synchronized (this) {
			map.clear();
		}
		if (o != null)
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
				set(String.valueOf(e.getKey()), e.getValue());
	}

	/** Loads the file; a missing or bad file gives an empty configuration (the error is printed). */
	public static YamlConfiguration loadConfiguration(File file) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(file);
		} catch (FileNotFoundException | java.nio.file.NoSuchFileException e) {
		} catch (Exception e) {
			System.err.println("[SEVERE] Cannot load " + file);
			e.printStackTrace();
		}
		return c;
	}

	public static YamlConfiguration loadConfiguration(Reader reader) {
		YamlConfiguration c = new YamlConfiguration();
		try {
			c.load(reader);
		} catch (Exception e) {
			System.err.println("[SEVERE] Cannot load configuration from stream");
			e.printStackTrace();
		}
		return c;
	}
}
