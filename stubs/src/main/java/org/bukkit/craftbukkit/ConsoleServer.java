// Stand-in for the 1.8 CraftBukkit server, written for this project: the console server.
package org.bukkit.craftbukkit;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.jar.JarFile;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.craftbukkit.inventory.CraftInventory;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.Recipe;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.ShapelessRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.SkullMeta;
import org.bukkit.plugin.IllegalPluginAccessException;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scheduler.BukkitTask;
import org.bukkit.scoreboard.ScoreboardManager;
import org.bukkit.scoreboard.Team;
import org.yaml.snakeyaml.LoaderOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.constructor.SafeConstructor;

/**
 * The console server: three worlds, a server thread at 20 ticks a second that runs the scheduled tasks and the typed
 * lines, and the players typed in. Everything players see is printed one line each (colour codes stripped) and
 * recorded; the plug-ins' own System.out lines are recorded too.
 */
public class ConsoleServer implements Server, BukkitScheduler {
	private static final Pattern COLOR = Pattern.compile("\u00A7.");
	private final PrintStream out, oldOut;
	private final List<String> lines = new ArrayList<>();
	private final Set<Integer> consumed = new HashSet<>();
	private final Map<String, CraftPlayer> players = new LinkedHashMap<>();
	private final Set<String> ops = java.util.concurrent.ConcurrentHashMap.newKeySet();
	private final List<World> worlds = new ArrayList<>();
	private final List<Recipe> recipes = new CopyOnWriteArrayList<>();
	private final PluginManager pluginManager = new PluginManager();
	private final ScoreboardManager scoreboards = new ScoreboardManager();
	private final LinkedBlockingQueue<Runnable> immediate = new LinkedBlockingQueue<>();
	private final List<Task> tasks = new ArrayList<>();
	private final AtomicInteger taskIds = new AtomicInteger(), ports = new AtomicInteger(50100);
	private final Thread thread;
	private final ConsoleCommandSender console = new Console();
	private volatile boolean running = true;
	private volatile long tick;
	/** Set by Main: a shutdown asked for by a plug-in then ends the process. */
	volatile boolean exitOnShutdown;

	public ConsoleServer(PrintStream out) {
		this.out = out;
		for (String w : new String[] {"world", "world_nether", "world_the_end"})
			worlds.add(new World(w));
		Bukkit.setServer(this);
		oldOut = System.out;
		System.setOut(new PrintStream(new Recorder(oldOut), true, java.nio.charset.Charset.defaultCharset()));
		thread = new Thread(this::loop, "Server thread");
		thread.setDaemon(true);
		thread.start();
	}

	// ---------------------------------------------------------------- output

	/** Passes the plug-ins' System.out through and records each line. */
	private final class Recorder extends OutputStream {
		private final PrintStream to;
		private final ByteArrayOutputStream line = new ByteArrayOutputStream();

		Recorder(PrintStream to) {
			this.to = to;
		}

		@Override
		public synchronized void write(int b) {
			to.write(b);
			if (b == '\n') {
				record(line.toString(java.nio.charset.Charset.defaultCharset()).replace("\r", ""));
				line.reset();
			} else
				line.write(b);
		}

		@Override
		public void flush() {
			to.flush();
		}
	}

	private void record(String line) {
		synchronized (lines) {
			lines.add(line);
			lines.notifyAll();
		}
	}

	/** Prints a line players see (colour codes stripped) and records it. */
	public void print(String line) {
		line = COLOR.matcher(line).replaceAll("");
		synchronized (lines) {
			out.println(line);
			out.flush();
			record(line);
		}
	}

	/** "[who] text" or "[who kind] text". */
	public void show(String who, String kind, String text) {
		print("[" + who + (kind == null ? "" : " " + kind) + "] " + text);
	}

	public List<String> output() {
		synchronized (lines) {
			return new ArrayList<>(lines);
		}
	}

	/** Waits for a recorded line matching regex (find) not returned by an earlier waitFor. */
	public String waitFor(String regex, long timeoutMillis) {
		Pattern p = Pattern.compile(regex);
		long end = System.currentTimeMillis() + timeoutMillis;
		synchronized (lines) {
			while (true) {
				for (int i = 0; i < lines.size(); i++)
					if (!consumed.contains(i) && p.matcher(lines.get(i)).find()) {
						consumed.add(i);
						return lines.get(i);
					}
				long left = end - System.currentTimeMillis();
				if (left <= 0)
					throw new AssertionError("No line matching /" + regex + "/ within " + timeoutMillis + " ms; last lines:\n  "
							+ String.join("\n  ", lines.subList(Math.max(0, lines.size() - 30), lines.size())));
				try {
					lines.wait(left);
				} catch (InterruptedException e) {
					throw new AssertionError(e);
				}
			}
		}
	}

	/** A number as the console prints it: 202 or 3.5. */
	public static String num(double d) {
		return d == Math.rint(d) && Math.abs(d) < 1e15 ? Long.toString((long) d) : Double.toString(Math.round(d * 100) / 100.0);
	}

	// ---------------------------------------------------------------- server thread and scheduler

	private final class Task implements BukkitTask {
		final int id = taskIds.incrementAndGet();
		final Plugin owner;
		final Runnable run;
		final long period;
		long due;
		volatile boolean cancelled;

		Task(Plugin owner, Runnable run, long delay, long period) {
			this.owner = owner;
			this.run = run;
			this.period = period;
			this.due = tick + Math.max(1, delay);
		}

		public int getTaskId() { return id; }
		public Plugin getOwner() { return owner; }
		public boolean isSync() { return true; }
		public void cancel() { cancelTask(id); }
	}

	private void loop() {
		long next = System.nanoTime();
		while (running) {
			long now = System.nanoTime();
			if (now >= next) {
				tick++;
				next += 50_000_000L;
				if (now - next > 1_000_000_000L)
					next = now;
				runTasks();
			}
			try {
				Runnable r = immediate.poll(Math.max(0, next - System.nanoTime()), TimeUnit.NANOSECONDS);
				if (r != null)
					r.run();
			} catch (InterruptedException e) {
				return;
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}
	}

	private void runTasks() {
		List<Task> due = new ArrayList<>();
		synchronized (tasks) {
			for (Task t : tasks)
				if (t.due <= tick)
					due.add(t);
			tasks.removeIf(t -> t.due <= tick && t.period <= 0);
		}
		for (Task t : due) {
			if (t.cancelled)
				continue;
			if (t.period > 0)
				t.due = tick + t.period;
			try {
				t.run.run();
			} catch (Throwable e) {
				System.err.println("[WARNING] Task #" + t.id + " for " + (t.owner == null ? "server" : t.owner.getDescription().getFullName()) + " generated an exception");
				e.printStackTrace();
			}
		}
	}

	/**
	 * Unlike CraftBukkit, a null task is not refused here. It fails only when it comes due, and
	 * runTasks then prints it as a task that generated an exception.
	 */
	private Task schedule(Plugin plugin, Runnable r, long delay, long period) {
		if (plugin == null)
			throw new IllegalArgumentException("Plugin cannot be null");
		if (!plugin.isEnabled())
			throw new IllegalPluginAccessException("Plugin attempted to register task while disabled");
		Task t = new Task(plugin, r, delay, period);
		synchronized (tasks) {
			tasks.add(t);
		}
		return t;
	}

	public BukkitTask runTask(Plugin plugin, Runnable task) { return schedule(plugin, task, 1, -1); }
	public BukkitTask runTaskLater(Plugin plugin, Runnable task, long delay) { return schedule(plugin, task, delay, -1); }
	/**
	 * A period below 1, including -1, makes the task repeat every tick here. CraftBukkit treats -1
	 * and anything lower as a task that runs once, and raises only 0 to 1.
	 */
	public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) { return schedule(plugin, task, delay, Math.max(1, period)); }

	public void cancelTask(int id) {
		synchronized (tasks) {
			for (Task t : tasks)
				if (t.id == id)
					t.cancelled = true;
			tasks.removeIf(t -> t.cancelled);
		}
	}

	public void cancelTasks(Plugin plugin) {
		synchronized (tasks) {
			tasks.removeIf(t -> t.owner == plugin);
		}
	}

	/** Stand-in: runs r on the server thread on the next tick. */
	public void runNextTick(Runnable r) {
		synchronized (tasks) {
			tasks.add(new Task(null, r, 1, -1));
		}
	}

	/** Runs c on the server thread (at once when called from it) and waits for it. */
	private <T> T sync(Callable<T> c) {
		if (Thread.currentThread() == thread || !running) {
			try {
				return c.call();
			} catch (RuntimeException e) {
				throw e;
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}
		FutureTask<T> f = new FutureTask<>(c);
		immediate.add(f);
		try {
			return f.get(120, TimeUnit.SECONDS);
		} catch (java.util.concurrent.ExecutionException e) {
			throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
		} catch (Exception e) {
			throw new AssertionError("The server thread did not run the line in time", e);
		}
	}

	// ---------------------------------------------------------------- plug-ins

	/** Loads a plug-in from its jar (own class loader) or classes directory (current class loader); onLoad then onEnable. */
	public JavaPlugin load(File jarOrDir) {
		try {
			Map<?, ?> yml;
			ClassLoader cl;
			if (jarOrDir.isDirectory()) {
				try (InputStream in = new FileInputStream(new File(jarOrDir, "plugin.yml"))) {
					yml = new Yaml(new SafeConstructor(new LoaderOptions())).load(in);
				}
				cl = Thread.currentThread().getContextClassLoader() != null ? Thread.currentThread().getContextClassLoader() : getClass().getClassLoader();
			} else {
				try (JarFile jar = new JarFile(jarOrDir)) {
					ZipEntry e = jar.getEntry("plugin.yml");
					if (e == null)
						throw new IllegalArgumentException("No plugin.yml in " + jarOrDir);
					yml = new Yaml(new SafeConstructor(new LoaderOptions())).load(jar.getInputStream(e));
				}
				cl = new URLClassLoader(new URL[] {jarOrDir.toURI().toURL()}, getClass().getClassLoader());
			}
			PluginDescriptionFile d = new PluginDescriptionFile(yml);
			JavaPlugin p = (JavaPlugin) Class.forName(d.getMain(), true, cl).getDeclaredConstructor().newInstance();
			p.init(this, d, new File("plugins", d.getName()), jarOrDir);
			pluginManager.addPlugin(p);
			// Unlike CraftBukkit, which calls onLoad on every plug-in before enabling any and
			// orders them by their dependencies, here each plug-in is enabled right after its own
			// onLoad, in the order load is called.
			sync(() -> {
				print("[server] Loading " + d.getFullName());
				try {
					p.onLoad();
				} catch (Throwable t) {
					System.err.println("[SEVERE] Error occurred while loading " + d.getFullName());
					t.printStackTrace();
				}
				print("[server] Enabling " + d.getFullName());
				pluginManager.enablePlugin(p);
				return null;
			});
			return p;
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new IllegalArgumentException("Cannot load plug-in " + jarOrDir + ": " + e, e);
		}
	}

	/** Disables the plug-ins (onDisable on the server thread), kicks whoever is left, stops the tick loop. */
	public void shutdown() {
		if (!running)
			return;
		sync(() -> {
			Plugin[] ps = pluginManager.getPlugins();
			for (int i = ps.length - 1; i >= 0; i--)
				if (ps[i].isEnabled()) {
					print("[server] Disabling " + ps[i].getDescription().getFullName());
					pluginManager.disablePlugin(ps[i]);
				}
			for (CraftPlayer p : snapshot())
				kick(p, "Server closed");
			return null;
		});
		running = false;
		print("[server] Stopped");
		if (System.out != oldOut)
			System.setOut(oldOut);
		if (exitOnShutdown && Thread.currentThread() != Main.reader) {
			out.flush();
			System.exit(0);
		}
	}

	public boolean isRunning() { return running; }

	// ---------------------------------------------------------------- Server

	public String getName() { return "CraftBukkit"; }
	public String getVersion() { return "stand-in (MC: 1.8.8)"; }
	public PluginManager getPluginManager() { return pluginManager; }
	public BukkitScheduler getScheduler() { return this; }
	public ScoreboardManager getScoreboardManager() { return scoreboards; }
	public ConsoleCommandSender getConsoleSender() { return console; }
	/**
	 * The message here and the player limit below are fixed. CraftBukkit reads both from the
	 * server's properties.
	 */
	public String getMotd() { return "A Minecraft Server"; }
	public int getMaxPlayers() { return 20; }

	private List<CraftPlayer> snapshot() {
		synchronized (players) {
			return new ArrayList<>(players.values());
		}
	}

	/**
	 * This is a copy taken at the call, so later joins and quits do not show in it. CraftBukkit
	 * returns a live, read-only view of the online list instead.
	 */
	public Collection<? extends Player> getOnlinePlayers() { return snapshot(); }

	public Player getPlayerExact(String name) {
		for (CraftPlayer p : snapshot())
			if (p.getName().equalsIgnoreCase(name))
				return p;
		return null;
	}

	public Player getPlayer(String name) {
		Player found = getPlayerExact(name);
		if (found != null)
			return found;
		int delta = Integer.MAX_VALUE;
		for (CraftPlayer p : snapshot())
			if (p.getName().toLowerCase().startsWith(name.toLowerCase()) && p.getName().length() - name.length() < delta) {
				found = p;
				delta = p.getName().length() - name.length();
			}
		return found;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		Player p = getPlayerExact(name);
		return p != null ? p : new CraftOfflinePlayer(this, name);
	}

	public boolean isOp(String name) { return ops.contains(name.toLowerCase()); }

	public void setOp(String name, boolean op) {
		if (op)
			ops.add(name.toLowerCase());
		else
			ops.remove(name.toLowerCase());
	}

	/**
	 * Matches the name exactly, case included. CraftBukkit looks worlds up by lower-case name, so
	 * "World" finds "world" there but gives null here.
	 */
	public World getWorld(String name) {
		for (World w : worlds)
			if (w.getName().equals(name))
				return w;
		return null;
	}

	public List<World> getWorlds() { return new ArrayList<>(worlds); }

	/**
	 * The message is printed once, and the return value counts every online player. CraftBukkit
	 * sends it only to senders holding bukkit.broadcast.user and returns how many received it.
	 */
	public int broadcastMessage(String message) {
		for (String line : message.split("\n", -1))
			print("[broadcast] " + line);
		return snapshot().size();
	}

	public boolean addRecipe(Recipe recipe) {
		recipes.add(recipe);
		return true;
	}

	/**
	 * Unlike CraftBukkit, which restores the vanilla recipes, this leaves none. The list also
	 * starts empty, with no vanilla recipes in it.
	 */
	public void resetRecipes() { recipes.clear(); }
	public List<Recipe> getRecipes() { return new ArrayList<>(recipes); }

	/** Over a copy; remove() takes the last recipe returned off the server. */
	public Iterator<Recipe> recipeIterator() {
		Iterator<Recipe> it = new ArrayList<>(recipes).iterator();
		return new Iterator<Recipe>() {
			private Recipe last;
			public boolean hasNext() { return it.hasNext(); }
			public Recipe next() { return last = it.next(); }
			public void remove() { recipes.remove(last); }
		};
	}

	public Inventory createInventory(InventoryHolder owner, int size) { return createInventory(owner, size, "Chest"); }

	public Inventory createInventory(InventoryHolder owner, int size, String title) {
		if (size < 9 || size > 54 || size % 9 != 0)
			throw new IllegalArgumentException("Size for custom inventory must be a multiple of 9 between 9 and 54 slots (got " + size + ")");
		if (title == null || title.length() > 32)
			throw new IllegalArgumentException("Title must be shorter than 32 characters");
		return new CraftInventory(owner, size, title, false);
	}

	/**
	 * Unlike CraftBukkit, no "Unknown command" reply goes to the sender when nothing handles the
	 * line; the console and player lines in typed send it themselves. A call from another thread
	 * is run on the server thread, and the caller waits for it.
	 */
	public boolean dispatchCommand(CommandSender sender, String commandLine) {
		return sync(() -> pluginManager.dispatchCommand(sender, commandLine));
	}

	private final class Console implements ConsoleCommandSender {
		public void sendMessage(String message) {
			for (String line : message.split("\n", -1))
				show("console", null, line);
		}

		public void sendMessage(String[] messages) {
			for (String m : messages)
				sendMessage(m);
		}

		public String getName() { return "CONSOLE"; }
		public boolean isOp() { return true; }
		public void setOp(boolean op) { throw new UnsupportedOperationException("Cannot change operator status of server console"); }
		/**
		 * Always true here. In CraftBukkit the console, being an op, is still refused permissions
		 * whose default is false or not-op, and any permission set false for it.
		 */
		public boolean hasPermission(String permission) { return true; }
		public Server getServer() { return ConsoleServer.this; }
	}

	// ---------------------------------------------------------------- players

	/** Stand-in: a player quits after being kicked (or on shutdown). */
	public void kick(CraftPlayer p, String reason) {
		// No PlayerKickEvent is fired here, unlike CraftBukkit, so plug-ins can neither cancel a
		// kick nor change its reason or leave message.
		sync(() -> {
			if (p.isOnline()) {
				show(p.getName(), "kick", reason);
				leave(p, "\u00A7e" + p.getName() + " left the game");
			}
			return null;
		});
	}

	private void leave(CraftPlayer p, String message) {
		p.closeInventory();
		PlayerQuitEvent e = new PlayerQuitEvent(p, message);
		pluginManager.callEvent(e);
		synchronized (players) {
			players.remove(p.getName());
		}
		p.setOnline(false);
		if (e.getQuitMessage() != null && !e.getQuitMessage().isEmpty())
			broadcastMessage(e.getQuitMessage());
	}

	/** Stand-in: the player dies (PlayerDeathEvent), drops its items and stays dead until it respawns. */
	public void kill(CraftPlayer p) {
		sync(() -> {
			if (p.isDead())
				return null;
			p.setDead(true);
			List<ItemStack> drops = new ArrayList<>();
			for (ItemStack i : p.getInventory().getContents())
				if (i != null)
					drops.add(i);
			for (ItemStack i : p.getInventory().getArmorContents())
				if (i != null)
					drops.add(i);
			PlayerDeathEvent e = new PlayerDeathEvent(p, drops, Math.min(100, p.getLevel() * 7), p.getName() + " died");
			pluginManager.callEvent(e);
			if (p.getHealth() > 0)
				p.setHealth(0);
			if (!e.getKeepInventory()) {
				p.getInventory().clear();
				p.getInventory().setArmorContents(null);
				for (ItemStack i : e.getDrops())
					p.getWorld().dropItem(p.getLocation(), i);
			}
			if (e.getDeathMessage() != null && !e.getDeathMessage().isEmpty())
				broadcastMessage(e.getDeathMessage());
			return null;
		});
	}

	public void chat(CraftPlayer p, String message) {
		// Unlike CraftBukkit, both events fire here on the server thread, one after the other.
		// CraftBukkit fires AsyncPlayerChatEvent off the server thread for client chat, and fires
		// PlayerChatEvent only when that event has listeners.
		sync(() -> {
			AsyncPlayerChatEvent a = new AsyncPlayerChatEvent(false, p, message, new LinkedHashSet<Player>(snapshot()));
			pluginManager.callEvent(a);
			PlayerChatEvent c = new PlayerChatEvent(p, a.getMessage(), a.getFormat(), a.getRecipients());
			c.setCancelled(a.isCancelled());
			pluginManager.callEvent(c);
			if (c.isCancelled())
				show(p.getName(), "chat", "cancelled");
			else {
				String text = String.format(c.getFormat(), p.getDisplayName(), c.getMessage());
				for (Player r : c.getRecipients())
					r.sendMessage(text);
			}
			return null;
		});
	}

	/** The stand-in client fetches the pack from 127.0.0.1 at the link's port and path (never the link's host). */
	public void downloadPack(CraftPlayer p, String url) {
		Thread t = new Thread(() -> {
			try {
				URL u = new URL(url);
				int port = u.getPort() < 0 ? u.getDefaultPort() : u.getPort();
				String path = u.getFile().isEmpty() ? "/" : u.getFile();
				try (Socket s = new Socket("127.0.0.1", port)) {
					s.setSoTimeout(15000);
					s.getOutputStream().write(("GET " + path + " HTTP/1.1\r\nHost: 127.0.0.1:" + port + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
					s.getOutputStream().flush();
					byte[] all = s.getInputStream().readAllBytes();
					String head = new String(all, StandardCharsets.ISO_8859_1);
					int end = head.indexOf("\r\n\r\n");
					if (end < 0)
						throw new java.io.IOException("no HTTP response (" + all.length + " bytes)");
					String[] hl = head.substring(0, end).split("\r\n");
					String type = "-";
					for (String h : hl)
						if (h.toLowerCase().startsWith("content-type:"))
							type = h.substring(13).trim();
					show(p.getName(), "download", hl[0].split(" ")[1] + " " + type + " " + (all.length - end - 4) + " bytes");
				}
			} catch (Exception e) {
				show(p.getName(), "download", "failed: " + e);
			}
		}, "Resource pack download " + p.getName());
		t.setDaemon(true);
		t.start();
	}

	// ---------------------------------------------------------------- typed lines

	/** Runs one typed line on the server thread; returns the lines printed meanwhile. */
	public String run(String typed) {
		int from;
		synchronized (lines) {
			from = lines.size();
		}
		String line = typed.trim();
		if (line.startsWith("wait ")) {
			try {
				Thread.sleep((long) (Double.parseDouble(line.substring(5).trim()) * 1000));
			} catch (NumberFormatException e) {
				print("[error] wait needs a number of seconds");
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		} else if (line.equals("stop"))
			shutdown();
		else if (!line.isEmpty() && running)
			sync(() -> {
				try {
					typed(line);
				} catch (Throwable t) {
					print("[error] " + line + ": " + t);
					t.printStackTrace();
				}
				return null;
			});
		synchronized (lines) {
			return String.join("\n", lines.subList(from, lines.size()));
		}
	}

	private static int n(String s) {
		return Integer.parseInt(s);
	}

	private void error(String message) {
		print("[error] " + message);
	}

	private void typed(String line) {
		String[] w = line.split(" +");
		String rest = w.length > 1 ? line.substring(line.indexOf(' ') + 1).trim() : "";
		switch (w[0]) {
		case "join":
			if (w.length < 2) {
				error("join NAME [op]");
				return;
			}
			if (getPlayerExact(w[1]) != null) {
				error(w[1] + " is already online");
				return;
			}
			CraftPlayer p = new CraftPlayer(this, w[1], getWorlds().get(0).getSpawnLocation(), ports.getAndIncrement());
			if (w.length > 2 && w[2].equals("op"))
				setOp(w[1], true);
			synchronized (players) {
				players.put(w[1], p);
			}
			PlayerJoinEvent j = new PlayerJoinEvent(p, "\u00A7e" + w[1] + " joined the game");
			pluginManager.callEvent(j);
			if (j.getJoinMessage() != null && !j.getJoinMessage().isEmpty())
				broadcastMessage(j.getJoinMessage());
			return;
		case "quit":
			CraftPlayer q = w.length > 1 ? (CraftPlayer) getPlayerExact(w[1]) : null;
			if (q == null)
				error("quit NAME (an online player)");
			else
				leave(q, "\u00A7e" + q.getName() + " left the game");
			return;
		case "console":
			if (!rest.startsWith("/"))
				error("console /command args");
			else if (!pluginManager.dispatchCommand(console, rest.substring(1)))
				console.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		case "ping":
			ServerListPingEvent e = new ServerListPingEvent(InetAddress.getLoopbackAddress(), getMotd(), snapshot().size(), getMaxPlayers());
			pluginManager.callEvent(e);
			print("[ping] " + e.getMotd().replace("\n", " | ") + " (" + e.getNumPlayers() + "/" + e.getMaxPlayers() + ")");
			return;
		case "block":
		case "border":
			World world = w.length > 1 ? getWorld(w[1]) : null;
			if (world == null || (w[0].equals("block") && w.length < 5)) {
				error(w[0].equals("block") ? "block WORLD X Y Z" : "border WORLD");
				return;
			}
			if (w[0].equals("block")) {
				Block b = world.getBlockAt(n(w[2]), n(w[3]), n(w[4]));
				print("[block] " + world.getName() + " " + w[2] + " " + w[3] + " " + w[4] + " " + b.getType() + " " + b.getData());
			} else {
				org.bukkit.WorldBorder wb = world.getWorldBorder();
				print("[border] " + world.getName() + " size " + num(wb.getSize()) + " centre " + num(wb.getCenter().getX()) + " " + num(wb.getCenter().getZ())
						+ " damage " + num(wb.getDamageAmount()) + " buffer " + num(wb.getDamageBuffer()) + " warning " + wb.getWarningDistance()
						+ (wb.getSecondsLeft() > 0 ? " moving to " + num(wb.getTargetSize()) + " in " + wb.getSecondsLeft() + " s" : ""));
			}
			return;
		case "recipes":
			if (recipes.isEmpty())
				print("[recipe] none");
			for (Recipe r : recipes) {
				StringBuilder sb = new StringBuilder(r.getResult().getType() + " x" + r.getResult().getAmount() + " <-");
				if (r instanceof ShapelessRecipe) {
					sb.insert(0, "shapeless ");
					for (ItemStack i : ((ShapelessRecipe) r).getIngredientList())
						sb.append(" ").append(i.getType());
				} else {
					ShapedRecipe s = (ShapedRecipe) r;
					sb.insert(0, "shaped ").append(" ").append(String.join("/", s.getShape()));
					for (Map.Entry<Character, ItemStack> i : s.getIngredientMap().entrySet())
						sb.append(" ").append(i.getKey()).append("=").append(i.getValue() == null ? "AIR" : i.getValue().getType());
				}
				print("[recipe] " + sb);
			}
			return;
		default:
			CraftPlayer pl = (CraftPlayer) getPlayerExact(w[0]);
			if (pl == null) {
				error("unknown line, or " + w[0] + " is not online: " + line);
				return;
			}
			playerLine(pl, w, rest);
		}
	}

	private void playerLine(CraftPlayer p, String[] w, String rest) {
		String name = p.getName();
		String act = w.length > 1 ? w[1] : "";
		String arg = rest.length() > act.length() ? rest.substring(act.length()).trim() : "";
		if (act.startsWith("/")) {
			PlayerCommandPreprocessEvent e = new PlayerCommandPreprocessEvent(p, rest);
			pluginManager.callEvent(e);
			if (e.isCancelled())
				show(name, "command", "cancelled");
			else if (!pluginManager.dispatchCommand(p, e.getMessage().substring(1)))
				p.sendMessage("Unknown command. Type \"/help\" for help.");
			return;
		}
		boolean needsAlive = !act.matches("respawn|look|status|close|say");
		if (p.isDead() && needsAlive) {
			error(name + " is dead (type: " + name + " respawn)");
			return;
		}
		switch (act) {
		case "say":
			chat(p, arg);
			return;
		case "use": {
			p.getInventory().setHeldItemSlot(n(w[2]));
			PlayerInteractEvent e = new PlayerInteractEvent(p, p.getItemInHand(), null);
			pluginManager.callEvent(e);
			if (e.isCancelled())
				show(name, "use", "cancelled");
			return;
		}
		case "click": {
			InventoryView v = p.getOpenInventory();
			int slot = n(w[2]);
			int max = p.getOpenMenu() == null ? 36 : v.getTopInventory().getSize() + 36;
			if (slot < 0 || slot >= max) {
				error("slot " + slot + " is not in 0.." + (max - 1));
				return;
			}
			InventoryClickEvent e = new InventoryClickEvent(v, slot, w.length > 3 ? ClickType.valueOf(w[3].toUpperCase()) : ClickType.LEFT);
			pluginManager.callEvent(e);
			if (e.isCancelled())
				show(name, "click", "cancelled");
			return;
		}
		case "rename": {
			InventoryView v = p.getOpenMenu();
			if (v == null || !((CraftInventory) v.getTopInventory()).isAnvil()) {
				error(name + " has no anvil open");
				return;
			}
			ItemStack first = v.getTopInventory().getItem(0);
			if (first == null) {
				v.getTopInventory().setItem(2, null);
				return;
			}
			ItemStack result = first.clone();
			ItemMeta m = result.getItemMeta();
			m.setDisplayName(arg);
			result.setItemMeta(m);
			v.getTopInventory().setItem(2, result);
			return;
		}
		case "close":
			if (p.getOpenMenu() == null)
				error(name + " has no menu open");
			else
				p.closeInventory();
			return;
		case "look":
			look(p);
			return;
		case "status":
			status(p);
			return;
		case "move": {
			Location to = p.getLocation().add(1, 0, 0);
			PlayerMoveEvent e = new PlayerMoveEvent(p, p.getLocation(), to);
			pluginManager.callEvent(e);
			if (e.isCancelled())
				show(name, "move", "cancelled");
			else
				p.setLocation(e.getTo());
			return;
		}
		case "fall":
			damage(p, new EntityDamageEvent(p, DamageCause.FALL, 4));
			return;
		case "hit": {
			CraftPlayer o = w.length > 2 ? (CraftPlayer) getPlayerExact(w[2]) : null;
			if (o == null || o.isDead())
				error("hit OTHER (an online, living player)");
			else
				damage(o, new EntityDamageByEntityEvent(p, o, DamageCause.ENTITY_ATTACK, 1));
			return;
		}
		case "die":
			kill(p);
			return;
		case "respawn": {
			if (!p.isDead()) {
				error(name + " is not dead");
				return;
			}
			PlayerRespawnEvent e = new PlayerRespawnEvent(p, getWorlds().get(0).getSpawnLocation(), false);
			pluginManager.callEvent(e);
			p.setDead(false);
			p.setHealth(p.getMaxHealth());
			p.setFoodLevel(20);
			p.setExp(0);
			p.setLevel(0);
			p.teleport(e.getRespawnLocation());
			return;
		}
		case "break": {
			Block b = p.getWorld().getBlockAt(n(w[2]), n(w[3]), n(w[4]));
			BlockBreakEvent e = new BlockBreakEvent(b, p);
			pluginManager.callEvent(e);
			if (e.isCancelled())
				show(name, "break", "cancelled");
			else {
				show(name, "break", b.getType() + " at " + w[2] + " " + w[3] + " " + w[4]);
				b.setType(Material.AIR);
			}
			return;
		}
		case "drop": {
			int slot = n(w[2]);
			ItemStack i = p.getInventory().getItem(slot);
			if (i == null) {
				error("slot " + slot + " of " + name + " is empty");
				return;
			}
			Item drop = p.getWorld().dropItem(p.getLocation(), i);
			PlayerDropItemEvent e = new PlayerDropItemEvent(p, drop);
			pluginManager.callEvent(e);
			if (e.isCancelled()) {
				p.getWorld().removeItem(drop);
				show(name, "drop", "cancelled");
			} else {
				p.getInventory().clear(slot);
				show(name, "drop", describe(i));
			}
			return;
		}
		case "pickup": {
			Material m = Material.matchMaterial(arg);
			if (m == null) {
				error("no material " + arg);
				return;
			}
			Item item = null;
			for (Item i : p.getWorld().getDroppedItems())
				if (i.getItemStack().getType() == m && item == null)
					item = i;
			if (item == null)
				item = p.getWorld().dropItem(p.getLocation(), new ItemStack(m, 1));
			PlayerPickupItemEvent e = new PlayerPickupItemEvent(p, item, 0);
			pluginManager.callEvent(e);
			if (e.isCancelled())
				show(name, "pickup", "cancelled");
			else {
				p.getWorld().removeItem(item);
				p.getInventory().addItem(item.getItemStack());
				show(name, "pickup", describe(item.getItemStack()));
			}
			return;
		}
		default:
			error("unknown action for " + name + ": " + act);
		}
	}

	private void damage(CraftPlayer victim, EntityDamageEvent e) {
		pluginManager.callEvent(e);
		if (e.isCancelled()) {
			show(victim.getName(), "damage", "cancelled");
			return;
		}
		double h = Math.max(0, victim.getHealth() - e.getDamage());
		show(victim.getName(), "damage", e.getCause() + " " + num(e.getDamage()) + (e instanceof EntityDamageByEntityEvent && ((EntityDamageByEntityEvent) e).getDamager() instanceof Player
				? " by " + ((Player) ((EntityDamageByEntityEvent) e).getDamager()).getName() : "") + " (health " + num(h) + ")");
		victim.setHealth(h);
	}

	/** MATERIAL xAMOUNT [data D] ["name"] [lore a | b] [ench NAME LEVEL] [owner NAME] */
	public static String describe(ItemStack i) {
		StringBuilder sb = new StringBuilder(i.getType() + " x" + i.getAmount());
		if (i.getDurability() != 0)
			sb.append(" data ").append(i.getDurability());
		if (i.hasItemMeta()) {
			ItemMeta m = i.getItemMeta();
			if (m.hasDisplayName())
				sb.append(" \"").append(m.getDisplayName()).append("\"");
			if (m.hasLore())
				sb.append(" lore ").append(String.join(" | ", m.getLore()));
			m.getEnchants().forEach((en, lv) -> sb.append(" ench ").append(en.getName()).append(" ").append(lv));
			if (m instanceof SkullMeta && ((SkullMeta) m).hasOwner())
				sb.append(" owner ").append(((SkullMeta) m).getOwner());
		}
		return sb.toString();
	}

	private void look(CraftPlayer p) {
		Inventory inv = p.getOpenMenu() != null ? p.getOpenMenu().getTopInventory() : p.getInventory();
		show(p.getName(), "look", inv.getTitle() + " (" + inv.getSize() + ")");
		ItemStack[] c = inv.getContents();
		for (int s = 0; s < c.length; s++)
			if (c[s] != null)
				show(p.getName(), "look", s + ": " + describe(c[s]));
		if (inv == p.getInventory()) {
			String[] names = {"boots", "leggings", "chestplate", "helmet"};
			ItemStack[] a = p.getInventory().getArmorContents();
			for (int s = 3; s >= 0; s--)
				if (a[s] != null)
					show(p.getName(), "look", names[s] + ": " + describe(a[s]));
		}
	}

	private void status(CraftPlayer p) {
		Location l = p.getLocation();
		StringBuilder sb = new StringBuilder(p.getGameMode() + " health " + num(p.getHealth()) + "/" + num(p.getMaxHealth()) + " food " + p.getFoodLevel()
				+ " level " + p.getLevel() + " exp " + num(p.getExp()) + " at " + (l.getWorld() == null ? "null" : l.getWorld().getName()) + " " + num(l.getX()) + " "
				+ num(l.getY()) + " " + num(l.getZ()));
		if (p.isOp())
			sb.append(" op");
		if (p.isDead())
			sb.append(" dead");
		p.getActivePotionEffects().forEach(e -> sb.append(" effect ").append(e.getType().getName()).append(" ").append(e.getAmplifier() + 1).append(" ").append(e.getDuration()).append("t"));
		show(p.getName(), "status", sb.toString());
		for (String s : p.getScoreboard().sidebarLines())
			show(p.getName(), "sidebar", s);
		Team t = p.getScoreboard().getEntryTeam(p.getName());
		show(p.getName(), "team", t == null ? "none" : t.getName() + " prefix \"" + t.getPrefix().replace('\u00A7', '&') + "\" suffix \"" + t.getSuffix().replace('\u00A7', '&') + "\"");
	}
}
