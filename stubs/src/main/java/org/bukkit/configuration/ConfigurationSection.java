// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.configuration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A section of a configuration: values by dotted path ("a.b.c"), sub-sections for nested keys. A value missing here
 * is read from the root's defaults (as Bukkit's MemorySection does).
 */
public class ConfigurationSection {
	protected final Map<String, Object> map = new LinkedHashMap<>();
	private final ConfigurationSection root, parent;
	private final String name, fullPath;

	/** A root section. */
	protected ConfigurationSection() {
		// No check is made here; Bukkit's MemorySection throws IllegalStateException when a root
		// section is not a Configuration.
		root = this;
		parent = null;
		name = "";
		fullPath = "";
	}

	protected ConfigurationSection(ConfigurationSection parent, String name) {
		this.parent = parent;
		this.root = parent.root;
		this.name = name;
		this.fullPath = parent.fullPath.isEmpty() ? name : parent.fullPath + "." + name;
	}

	public String getName() { return name; }
	public String getCurrentPath() { return fullPath; }
	public ConfigurationSection getParent() { return parent; }
	public ConfigurationSection getRoot() { return root; }

	/** Stand-in: the defaults of the root, if any. */
	protected ConfigurationSection rootDefaults() { return null; }

	protected Object getDefault(String path) {
		ConfigurationSection d = root.rootDefaults();
		return d == null ? null : d.get(fullPath.isEmpty() ? path : fullPath + "." + path);
	}

	public Object get(String path) { return get(path, getDefault(path)); }

	public Object get(String path, Object def) {
		if (path.isEmpty())
			return this;
		ConfigurationSection s = this;
		String[] parts = path.split("\\.", -1);
		synchronized (root) {
			for (int i = 0; i < parts.length - 1; i++) {
				Object o = s.map.get(parts[i]);
				if (!(o instanceof ConfigurationSection))
					return def;
				s = (ConfigurationSection) o;
			}
			Object v = s.map.get(parts[parts.length - 1]);
			return v == null ? def : v;
		}
	}

	/** Sets a value (null removes it), creating the sections on the way. */
	public void set(String path, Object value) {
		ConfigurationSection s = this;
		String[] parts = path.split("\\.", -1);
		synchronized (root) {
			for (int i = 0; i < parts.length - 1; i++) {
				Object o = s.map.get(parts[i]);
				if (!(o instanceof ConfigurationSection)) {
					if (value == null)
						return;
					o = new ConfigurationSection(s, parts[i]);
					s.map.put(parts[i], o);
				}
				s = (ConfigurationSection) o;
			}
			String key = parts[parts.length - 1];
			// A Map value becomes a nested section here, while Bukkit's MemorySection.set stores
			// the map itself as the value.
			if (value == null)
				s.map.remove(key);
			else if (value instanceof Map)
				s.createSection(key, (Map<?, ?>) value);
			else
				s.map.put(key, value);
		}
	}

	public ConfigurationSection createSection(String path) {
		synchronized (root) {
			int dot = path.lastIndexOf('.');
			ConfigurationSection s = this;
			if (dot >= 0) {
				Object p = get(path.substring(0, dot), null);
				s = p instanceof ConfigurationSection ? (ConfigurationSection) p : createSection(path.substring(0, dot));
			}
			ConfigurationSection c = new ConfigurationSection(s, path.substring(dot + 1));
			s.map.put(path.substring(dot + 1), c);
			return c;
		}
	}

	public ConfigurationSection createSection(String path, Map<?, ?> values) {
		ConfigurationSection c = createSection(path);
		for (Map.Entry<?, ?> e : values.entrySet())
			if (e.getValue() instanceof Map)
				c.createSection(e.getKey().toString(), (Map<?, ?>) e.getValue());
			else
				c.set(e.getKey().toString(), e.getValue());
		return c;
	}

	/** True when the path has a value here or in the defaults. */
	public boolean contains(String path) { return get(path) != null; }
	/** True when the path has a value here (defaults aside). */
	public boolean isSet(String path) { return get(path, null) != null; }

	public ConfigurationSection getConfigurationSection(String path) {
		Object v = get(path, null);
		if (v != null)
			return v instanceof ConfigurationSection ? (ConfigurationSection) v : null;
		return getDefault(path) instanceof ConfigurationSection ? createSection(path) : null;
	}

	public boolean isConfigurationSection(String path) { return get(path) instanceof ConfigurationSection; }

	public Set<String> getKeys(boolean deep) {
		Set<String> r = new LinkedHashSet<>();
		synchronized (root) {
			for (Map.Entry<String, Object> e : map.entrySet()) {
				r.add(e.getKey());
				if (deep && e.getValue() instanceof ConfigurationSection)
					for (String k : ((ConfigurationSection) e.getValue()).getKeys(true))
						r.add(e.getKey() + "." + k);
			}
		}
		return r;
	}

	public Map<String, Object> getValues(boolean deep) {
		Map<String, Object> r = new LinkedHashMap<>();
		for (String k : getKeys(deep))
			r.put(k, get(k));
		return r;
	}

	public String getString(String path) {
		Object def = getDefault(path);
		return getString(path, def == null ? null : def.toString());
	}

	public String getString(String path, String def) {
		Object v = get(path, def);
		return v == null ? def : v.toString();
	}

	public boolean isString(String path) { return get(path) instanceof String; }

	public int getInt(String path) {
		Object def = getDefault(path);
		return getInt(path, def instanceof Number ? ((Number) def).intValue() : 0);
	}

	public int getInt(String path, int def) {
		Object v = get(path, def);
		return v instanceof Number ? ((Number) v).intValue() : def;
	}

	public long getLong(String path) {
		Object def = getDefault(path);
		return getLong(path, def instanceof Number ? ((Number) def).longValue() : 0);
	}

	public long getLong(String path, long def) {
		Object v = get(path, def);
		return v instanceof Number ? ((Number) v).longValue() : def;
	}

	public double getDouble(String path) {
		Object def = getDefault(path);
		return getDouble(path, def instanceof Number ? ((Number) def).doubleValue() : 0);
	}

	public double getDouble(String path, double def) {
		Object v = get(path, def);
		return v instanceof Number ? ((Number) v).doubleValue() : def;
	}

	public boolean getBoolean(String path) {
		Object def = getDefault(path);
		return getBoolean(path, def instanceof Boolean ? (Boolean) def : false);
	}

	public boolean getBoolean(String path, boolean def) {
		Object v = get(path, def);
		return v instanceof Boolean ? (Boolean) v : def;
	}

	/**
	 * Keeps every non-null element by its toString; Bukkit's getStringList keeps only strings and
	 * primitive wrappers, skipping maps and other objects.
	 */
	public List<String> getStringList(String path) {
		Object v = get(path);
		List<String> r = new ArrayList<>();
		if (v instanceof List)
			for (Object o : (List<?>) v)
				if (o != null)
					r.add(o.toString());
		return r;
	}

	/** Stand-in: nested LinkedHashMaps of this section's own values (for saving). */
	public Map<String, Object> toMap() {
		Map<String, Object> r = new LinkedHashMap<>();
		synchronized (root) {
			for (Map.Entry<String, Object> e : map.entrySet())
				r.put(e.getKey(), e.getValue() instanceof ConfigurationSection ? ((ConfigurationSection) e.getValue()).toMap() : e.getValue());
		}
		return r;
	}

	@Override
	public String toString() {
		return "MemorySection[path='" + fullPath + "', root='" + root.getClass().getSimpleName() + "']";
	}
}
