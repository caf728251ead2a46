// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.plugin.java;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginLoader;

/**
 * Base of a plug-in's main class. Its config is plugins/NAME/config.yml, with the config.yml packed in the plug-in
 * as the defaults for missing keys.
 */
public abstract class JavaPlugin implements Plugin {
	private Server server;
	private PluginDescriptionFile description;
	private File dataFolder, file;
	private final PluginLoader loader = new PluginLoader();
	private volatile boolean enabled;
	private FileConfiguration config;

	public JavaPlugin() {
	}

	/** Stand-in: set by the server's loader before onLoad. file is the plug-in's jar or classes directory. */
	public final void init(Server server, PluginDescriptionFile description, File dataFolder, File file) {
		this.server = server;
		this.description = description;
		this.dataFolder = dataFolder;
		this.file = file;
	}

	public final Server getServer() { return server; }
	public final PluginDescriptionFile getDescription() { return description; }
	public final String getName() { return description.getName(); }
	public final File getDataFolder() { return dataFolder; }
	public final PluginLoader getPluginLoader() { return loader; }
	public final boolean isEnabled() { return enabled; }

	/** Stand-in: sets the flag, then calls onEnable or onDisable. */
	public final void setEnabled(boolean enabled) {
		if (this.enabled != enabled) {
			this.enabled = enabled;
			if (enabled)
				onEnable();
			else
				onDisable();
		}
	}

	private File configFile() { return new File(dataFolder, "config.yml"); }

	public FileConfiguration getConfig() {
		synchronized (loader) {
			if (config == null)
				reloadConfig();
			return config;
		}
	}

	public void reloadConfig() {
		YamlConfiguration c = YamlConfiguration.loadConfiguration(configFile());
		InputStream def = getResource("config.yml");
		if (def != null)
			c.setDefaults(YamlConfiguration.loadConfiguration(new InputStreamReader(def, StandardCharsets.UTF_8)));
		synchronized (loader) {
			config = c;
		}
	}

	public void saveConfig() {
		try {
			getConfig().save(configFile());
		} catch (IOException e) {
			System.err.println("[SEVERE] Could not save config to " + configFile());
			e.printStackTrace();
		}
	}

	public void saveDefaultConfig() {
		if (!configFile().exists())
			saveResource("config.yml", false);
	}

	public void saveResource(String path, boolean replace) {
		InputStream in = getResource(path);
		if (in == null)
			throw new IllegalArgumentException("The embedded resource '" + path + "' cannot be found in " + file);
		File out = new File(dataFolder, path);
		try (InputStream i = in) {
			// An existing file is kept silently in this stub, while Bukkit logs a warning that it
			// already exists.
			if (out.exists() && !replace)
				return;
			out.getAbsoluteFile().getParentFile().mkdirs();
			Files.copy(i, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			System.err.println("[SEVERE] Could not save " + out.getName() + " to " + out);
			e.printStackTrace();
		}
	}

	/** A file packed in the plug-in (its jar, or its classes directory), or null. */
	public InputStream getResource(String name) {
		try {
			if (file.isDirectory()) {
				File f = new File(file, name);
				return f.isFile() ? new FileInputStream(f) : null;
			}
			try (JarFile jar = new JarFile(file)) {
				ZipEntry e = jar.getEntry(name);
				return e == null ? null : new ByteArrayInputStream(jar.getInputStream(e).readAllBytes());
			}
		} catch (IOException e) {
			return null;
		}
	}

	/** The plug-in's own command from plugin.yml, or null. */
	public PluginCommand getCommand(String name) {
		// Only the plain name or alias is looked up. Bukkit also tries the plug-in's own
		// pluginname:command name when the plain one belongs to another plug-in.
		PluginCommand c = server.getPluginManager().getCommand(name);
		return c != null && c.getPlugin() == this ? c : null;
	}

	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		return false;
	}

	public void onLoad() {
	}

	public void onEnable() {
	}

	public void onDisable() {
	}

	@Override
	public String toString() { return description.getFullName(); }
}
