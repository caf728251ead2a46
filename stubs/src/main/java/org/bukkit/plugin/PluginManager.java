// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit.plugin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Plug-ins, their listeners and their commands. An event goes to every @EventHandler method whose parameter type
 * accepts it, across all listeners, LOWEST to MONITOR; a failing handler is reported and the others still run.
 */
public class PluginManager {
	private static final class Handler {
		final Plugin plugin;
		final Listener listener;
		final Method method;
		final EventHandler info;

		Handler(Plugin plugin, Listener listener, Method method) {
			this.plugin = plugin;
			this.listener = listener;
			this.method = method;
			this.info = method.getAnnotation(EventHandler.class);
		}
	}

	private final List<Plugin> plugins = new CopyOnWriteArrayList<>();
	private final List<Handler> handlers = new CopyOnWriteArrayList<>();
	private final Map<String, PluginCommand> commands = new ConcurrentHashMap<>();

	/** Stand-in: adds a loaded plug-in and its plugin.yml commands (with aliases). */
	public void addPlugin(Plugin plugin) {
		plugins.add(plugin);
		for (Map.Entry<String, Map<String, Object>> e : plugin.getDescription().getCommands().entrySet()) {
			PluginCommand c = new PluginCommand(e.getKey(), plugin);
			Object usage = e.getValue().get("usage"), desc = e.getValue().get("description"), aliases = e.getValue().get("aliases");
			c.setUsage(usage == null ? "" : usage.toString());
			c.setDescription(desc == null ? "" : desc.toString());
			List<String> al = new ArrayList<>();
			if (aliases instanceof List)
				for (Object a : (List<?>) aliases)
					al.add(a.toString());
			else if (aliases != null)
				al.add(aliases.toString());
			c.setAliases(al);
			// A name that is already taken keeps its first owner. Bukkit also registers each
			// command under a lowercased pluginname:command name, which this stub does not.
			commands.putIfAbsent(e.getKey().toLowerCase(), c);
			for (String a : al)
				commands.putIfAbsent(a.toLowerCase(), c);
		}
	}

	public Plugin getPlugin(String name) {
		for (Plugin p : plugins)
			if (p.getName().equals(name))
				return p;
		return null;
	}

	public Plugin[] getPlugins() { return plugins.toArray(new Plugin[0]); }
	public boolean isPluginEnabled(Plugin plugin) { return plugin != null && plugins.contains(plugin) && plugin.isEnabled(); }

	/** Stand-in: the command registered under this name or alias. */
	public PluginCommand getCommand(String name) { return commands.get(name.toLowerCase()); }

	/**
	 * Runs "command args" (no slash) for the sender; false when no such command. Failures are shown to the sender as
	 * on a real server and their stack trace printed.
	 */
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] parts = line.trim().split(" ", -1);
		PluginCommand c = getCommand(parts[0]);
		if (c == null)
			return false;
		String[] args = new String[parts.length - 1];
		System.arraycopy(parts, 1, args, 0, args.length);
		try {
			c.execute(sender, parts[0], args);
		} catch (CommandException e) {
			sender.sendMessage("\u00A7cAn internal error occurred while attempting to perform this command");
			System.err.println("[SEVERE] null");
			e.printStackTrace();
		}
		return true;
	}

	public void enablePlugin(Plugin plugin) {
		if (plugin.isEnabled())
			return;
		try {
			((JavaPlugin) plugin).setEnabled(true);
		} catch (Throwable t) {
			System.err.println("[SEVERE] Error occurred while enabling " + plugin.getDescription().getFullName() + " (Is it up to date?)");
			t.printStackTrace();
			disablePlugin(plugin);
		}
	}

	public void disablePlugin(Plugin plugin) {
		if (plugin.isEnabled()) {
			try {
				((JavaPlugin) plugin).setEnabled(false);
			} catch (Throwable t) {
				System.err.println("[SEVERE] Error occurred while disabling " + plugin.getDescription().getFullName() + " (Is it up to date?)");
				t.printStackTrace();
			}
		}
		try {
			Bukkit.getScheduler().cancelTasks(plugin);
		} catch (Throwable ignored) {
		}
		handlers.removeIf(h -> h.plugin == plugin);
		// This stub drops a disabled plug-in's commands. Bukkit 1.8 leaves them registered, and
		// running one then fails because the plug-in is disabled.
		commands.values().removeIf(c -> c.getPlugin() == plugin);
	}

	public void registerEvents(Listener listener, Plugin plugin) {
		if (!plugin.isEnabled())
			throw new IllegalPluginAccessException("Plugin attempted to register " + listener + " while not enabled");
		Set<Method> methods = new HashSet<>();
		for (Class<?> c = listener.getClass(); c != null && c != Object.class; c = c.getSuperclass())
			for (Method m : c.getDeclaredMethods())
				methods.add(m);
		for (Method m : methods) {
			if (m.getAnnotation(EventHandler.class) == null || m.isBridge() || m.isSynthetic())
				continue;
			if (m.getParameterCount() != 1 || !Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
				System.err.println("[SEVERE] " + plugin.getDescription().getFullName() + " attempted to register an invalid EventHandler method signature \"" + m + "\" in " + listener.getClass());
				continue;
			}
			m.setAccessible(true);
			handlers.add(new Handler(plugin, listener, m));
		}
	}

	public void callEvent(Event event) {
		for (EventPriority priority : EventPriority.values())
			for (Handler h : handlers) {
				// This stub calls any handler whose parameter type is a supertype of the event.
				// Bukkit instead routes an event through the HandlerList of its class, and it
				// refuses to register a handler whose parameter type has no HandlerList.
				if (h.info.priority() != priority || !h.method.getParameterTypes()[0].isInstance(event))
					continue;
				if (h.info.ignoreCancelled() && event instanceof Cancellable && ((Cancellable) event).isCancelled())
					continue;
				if (!h.plugin.isEnabled())
					continue;
				try {
					h.method.invoke(h.listener, event);
				} catch (InvocationTargetException e) {
					System.err.println("[SEVERE] Could not pass event " + event.getEventName() + " to " + h.plugin.getDescription().getFullName());
					e.getCause().printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
	}
}
