// Stand-in for the 1.8 CraftBukkit server (v1_8_R3), written for this project.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import net.minecraft.server.v1_8_R3.Container;
import net.minecraft.server.v1_8_R3.EntityPlayer;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.craftbukkit.ConsoleServer;
import org.bukkit.craftbukkit.inventory.CraftInventory;
import org.bukkit.craftbukkit.inventory.CraftInventoryPlayer;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.scoreboard.Scoreboard;

/**
 * The stand-in's player, with its stand-in client: what the player sees is printed by the console server as
 * "[Name] ...", "[Name title] ...", and so on.
 */
public class CraftPlayer implements Player {
	private final ConsoleServer server;
	private final String name;
	private final EntityPlayer handle;
	private final CraftInventoryPlayer inventory = new CraftInventoryPlayer(this);
	private final InetSocketAddress address;
	private final List<PotionEffect> effects = new ArrayList<>();
	private volatile GameMode gameMode = GameMode.SURVIVAL;
	private volatile double health = 20, maxHealth = 20;
	private volatile int food = 20, level;
	private volatile float exp;
	private volatile Location location;
	private volatile Scoreboard scoreboard;
	private volatile String displayName, listName;
	private volatile boolean online = true, dead;
	private volatile InventoryView openView;
	private volatile String title = "", subtitle = "";
	private volatile int pendingWindow = -1;
	private volatile String pendingTitle;

	public CraftPlayer(ConsoleServer server, String name, Location location, int port) {
		this.server = server;
		this.name = name;
		this.displayName = name;
		this.listName = name;
		this.location = location.clone();
		// The address is always loopback with the given port, where CraftBukkit reports the
		// connection's remote address.
		this.address = new InetSocketAddress("127.0.0.1", port);
		this.scoreboard = server.getScoreboardManager().getMainScoreboard();
		this.handle = new EntityPlayer(this, new net.minecraft.server.v1_8_R3.World(location.getWorld()));
	}

	public EntityPlayer getHandle() { return handle; }

	private void show(String kind, String text) { server.show(name, kind, text); }

	public String getName() { return name; }
	public Server getServer() { return server; }
	public boolean isOp() { return server.isOp(name); }
	public void setOp(boolean op) { server.setOp(name, op); }
	/**
	 * Permission checks rest only on op status here; Bukkit's checks also weigh permission
	 * attachments and each permission's default.
	 */
	public boolean hasPermission(String permission) { return isOp(); }
	public boolean isOnline() { return online; }
	/** Stand-in: set when the player quits or is kicked. */
	public void setOnline(boolean online) { this.online = online; }
	public Player getPlayer() { return online ? this : null; }
	public boolean isDead() { return dead; }
	/** Stand-in: dead from death to respawn. */
	public void setDead(boolean dead) { this.dead = dead; }

	public void sendMessage(String message) {
		if (message != null)
			for (String line : message.split("\n", -1))
				show(null, line);
	}

	public void sendMessage(String[] messages) {
		for (String m : messages)
			sendMessage(m);
	}

	public String getDisplayName() { return displayName; }
	public void setDisplayName(String name) { displayName = name == null ? this.name : name; }
	public String getPlayerListName() { return listName; }
	public void setPlayerListName(String name) { listName = name == null ? this.name : name; }
	public InetSocketAddress getAddress() { return address; }
	public GameMode getGameMode() { return gameMode; }

	public void setGameMode(GameMode mode) {
		if (mode == null)
			throw new IllegalArgumentException("Mode cannot be null");
		gameMode = mode;
	}

	public double getHealth() { return health; }

	public void setHealth(double health) {
		if (health < 0 || health > maxHealth)
			throw new IllegalArgumentException("Health must be between 0 and " + maxHealth);
		this.health = health;
		if (health == 0 && !dead)
			server.kill(this);
	}

	public double getMaxHealth() { return maxHealth; }

	public void setMaxHealth(double health) {
		if (health <= 0)
			throw new IllegalArgumentException("Max health must be greater than 0");
		maxHealth = health;
		this.health = Math.min(this.health, health);
	}

	public int getFoodLevel() { return food; }
	public void setFoodLevel(int value) { food = value; }
	public float getExp() { return exp; }
	public void setExp(float exp) { this.exp = exp; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }

	public boolean addPotionEffect(PotionEffect effect) {
		synchronized (effects) {
			// Replaces any effect of the same type and always succeeds, whereas Bukkit's
			// one-argument addPotionEffect returns false and keeps the old effect when one of that
			// type is already active.
			effects.removeIf(e -> e.getType() == effect.getType());
			effects.add(effect);
		}
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		synchronized (effects) {
			return new ArrayList<>(effects);
		}
	}

	public Scoreboard getScoreboard() { return scoreboard; }

	public void setScoreboard(Scoreboard scoreboard) {
		if (scoreboard == null)
			throw new IllegalArgumentException("Scoreboard cannot be null");
		this.scoreboard = scoreboard;
	}

	public Location getLocation() { return location.clone(); }
	public World getWorld() { return location.getWorld(); }

	public boolean teleport(Location to) {
		// No PlayerTeleportEvent is fired and the move always returns true, whereas CraftBukkit
		// fires that event and a cancelled one stops the teleport.
		location = to.clone();
		handle.world = new net.minecraft.server.v1_8_R3.World(to.getWorld());
		show("teleport", (to.getWorld() == null ? "null" : to.getWorld().getName()) + " " + ConsoleServer.num(to.getX()) + " " + ConsoleServer.num(to.getY()) + " " + ConsoleServer.num(to.getZ()));
		return true;
	}

	public boolean teleport(Entity destination) { return teleport(destination.getLocation()); }

	/** Stand-in: moves without a teleport (a walk). */
	public void setLocation(Location to) { location = to.clone(); }

	/**
	 * The location, volume and pitch are ignored; only the sound's name is printed.
	 */
	public void playSound(Location location, Sound sound, float volume, float pitch) { show("sound", sound.name()); }
	public void playSound(Location location, String sound, float volume, float pitch) { show("sound", sound); }

	public void kickPlayer(String message) { server.kick(this, message); }

	/** Prints the link; the stand-in client then downloads the pack in the background. */
	public void setResourcePack(String url) {
		show("resourcepack", url);
		server.downloadPack(this, url);
	}

	public boolean performCommand(String command) { return server.dispatchCommand(this, command); }
	public void chat(String message) { server.chat(this, message); }

	public PlayerInventory getInventory() { return inventory; }
	public ItemStack getItemInHand() { return inventory.getItemInHand(); }
	/**
	 * An empty body, where CraftBukkit resends the whole inventory to the client.
	 */
	public void updateInventory() {}

	public InventoryView getOpenInventory() {
		InventoryView v = openView;
		return v != null ? v : new InventoryView(inventory, inventory, this);
	}

	/** Stand-in: the menu open over the player's inventory, or null. */
	public InventoryView getOpenMenu() { return openView; }

	public InventoryView openInventory(Inventory inv) {
		InventoryView view = new InventoryView(inv, inventory, this);
		open(view);
		return view;
	}

	/** Opens a view; a menu already open is closed first (InventoryCloseEvent). */
	private void open(InventoryView view) {
		if (openView != null)
			closeInventory();
		openView = view;
		show("open", view.getTitle() + " (" + view.getTopInventory().getSize() + ")");
	}

	/** Closes the open menu, if any, and fires InventoryCloseEvent. */
	public void closeInventory() {
		InventoryView v;
		synchronized (this) {
			v = openView;
			openView = null;
		}
		if (v == null)
			return;
		handle.activeContainer = null;
		show("close", v.getTitle());
		server.getPluginManager().callEvent(new InventoryCloseEvent(v));
	}

	// The stand-in client: packets from PlayerConnection.

	public void showActionBar(String text) { show("actionbar", text); }

	public void showTitle(String action, String text, int fadeIn, int stay, int fadeOut) {
		switch (action) {
		case "TITLE":
			title = text;
			break;
		case "SUBTITLE":
			subtitle = text;
			break;
		case "TIMES":
			show("title times", fadeIn + " " + stay + " " + fadeOut);
			return;
		case "CLEAR":
			title = "";
			return;
		default:
			title = "";
			subtitle = "";
			return;
		}
		show("title", title + " | " + subtitle);
	}

	public void showTab(String header, String footer) { show("tab", header + " | " + footer); }

	/** The client opens the window when it is the active container, else when the player starts listening to it. */
	public void showWindow(int windowId, String title) {
		Container c = handle.activeContainer;
		if (c != null && c.windowId == windowId)
			openContainer(c, title);
		else {
			pendingTitle = title;
			pendingWindow = windowId;
		}
	}

	public void windowListened(Container c) {
		if (pendingWindow >= 0 && pendingWindow == c.windowId) {
			pendingWindow = -1;
			openContainer(c, pendingTitle);
		}
	}

	private void openContainer(Container c, String title) {
		InventoryView view = c.getBukkitView();
		((CraftInventory) view.getTopInventory()).setTitle(title);
		open(view);
		handle.activeContainer = c;
		server.runNextTick(() -> {
			if (openView == view && !c.a(handle))
				closeInventory();
		});
	}

	@Override
	public String toString() { return "CraftPlayer{name=" + name + "}"; }
}
