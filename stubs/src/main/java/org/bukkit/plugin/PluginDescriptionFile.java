// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.plugin;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** The content of plugin.yml. */
public final class PluginDescriptionFile {
	private final String name, version, main, description;
	private final Map<String, Map<String, Object>> commands = new LinkedHashMap<>();

	@SuppressWarnings("unchecked")
	public PluginDescriptionFile(Map<?, ?> yml) {
		// Missing name, version or main throws IllegalArgumentException in this stub, where Bukkit
		// throws InvalidDescriptionException and also rejects names with disallowed characters.
		if (yml == null || yml.get("name") == null || yml.get("main") == null || yml.get("version") == null)
			throw new IllegalArgumentException("plugin.yml needs name, version and main");
		name = yml.get("name").toString();
		version = yml.get("version").toString();
		main = yml.get("main").toString();
		description = yml.get("description") == null ? null : yml.get("description").toString();
		if (yml.get("commands") instanceof Map)
			for (Map.Entry<?, ?> e : ((Map<?, ?>) yml.get("commands")).entrySet())
				commands.put(e.getKey().toString(), e.getValue() instanceof Map ? (Map<String, Object>) e.getValue() : new LinkedHashMap<>());
	}

	public String getName() { return name; }
	public String getVersion() { return version; }
	public String getMain() { return main; }
	public String getDescription() { return description; }
	public String getFullName() { return name + " v" + version; }
	public Map<String, Map<String, Object>> getCommands() { return Collections.unmodifiableMap(commands); }
}
