package fr.brarevel.nico.hypertaupegun;

import java.io.File;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import org.bukkit.craftbukkit.ConsoleServer;

/** Test helper: the plug-in loaded from target/classes in the stand-in console server (one per test JVM). */
final class Htg {

	static ConsoleServer server;
	static HyperTaupeGun plugin;

	static void start() throws Exception {
		server = new ConsoleServer(System.out);
		plugin = (HyperTaupeGun) server.load(new File(HyperTaupeGun.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
	}

	/** Joins the op admin then the others, in that order (the game fills the teams in online order). */
	static void join(String admin, String... others) {
		server.run("join " + admin + " op");
		for (String name : others)
			server.run("join " + name);
	}

	/** Starts the countdown with /htg and cuts it short: the game starts about a second later. */
	static void startGame(String admin) {
		server.run(admin + " /htg cooldown start");
		server.waitFor("^\\[broadcast\\] Le jeu commence dans 2 minutes\\.", 5000);
		plugin.v.cooldown.time = 2;
		server.waitFor("^\\[broadcast\\] ----- Le jeu a commencer -----", 10000);
		server.waitFor("Suppression du lobby terminer", 5000);
	}

	/** Sets the game clock: the next step, about a second later, counts one more minute. */
	static void clock(int minutes, int mins) throws Exception {
		plugin.v.game.minutes = minutes;
		set("mins", mins);
		set("secs", 0);
	}

	private static void set(String field, int value) throws Exception {
		Field f = Game.class.getDeclaredField(field);
		f.setAccessible(true);
		f.setInt(plugin.v.game, value);
	}

	/** How many printed lines so far match regex (find). */
	static int count(String regex) {
		Pattern p = Pattern.compile(regex);
		int n = 0;
		for (String line : server.output())
			if (p.matcher(line).find())
				n++;
		return n;
	}

	/** Waits until at least n printed lines match regex. */
	static void await(String regex, int n, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (count(regex) < n)
			if (System.currentTimeMillis() > end)
				throw new AssertionError("fewer than " + n + " lines match /" + regex + "/");
			else
				Thread.sleep(20);
	}

	/** Waits until the plug-in's threads make the condition true. */
	static void poll(BooleanSupplier condition, long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean())
			if (System.currentTimeMillis() > end)
				throw new AssertionError("condition not met within " + millis + " ms");
			else
				Thread.sleep(20);
	}

	/** Runs the typed line until what it prints matches regex (find), and returns that. */
	static String until(String line, String regex, long millis) throws InterruptedException {
		Pattern p = Pattern.compile(regex);
		long end = System.currentTimeMillis() + millis;
		String out;
		while (!p.matcher(out = server.run(line)).find())
			if (System.currentTimeMillis() > end)
				throw new AssertionError("/" + regex + "/ never printed by \"" + line + "\"; last:\n" + out);
			else
				Thread.sleep(50);
		return out;
	}

	/** Fails unless out holds every part. */
	static void contains(String out, String... parts) {
		for (String part : parts)
			org.junit.Assert.assertTrue("missing \"" + part + "\" in:\n" + out, out.contains(part));
	}

	static String[] names(String prefix, int from, int to) {
		String[] n = new String[to - from + 1];
		for (int i = from; i <= to; i++)
			n[i - from] = prefix + i;
		return n;
	}

	static void stop() {
		if (server != null)
			server.shutdown();
	}
}
