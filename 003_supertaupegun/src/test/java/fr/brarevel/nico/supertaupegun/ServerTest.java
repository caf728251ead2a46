package fr.brarevel.nico.supertaupegun;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.craftbukkit.ConsoleServer;
import org.junit.After;

/**
 * Loads the plug-in from target/classes into a fresh console server, over a config.yml written for
 * the test (keys it lacks come from the plug-in's own config.yml).
 */
public abstract class ServerTest {

	protected ConsoleServer server;
	protected SuperTaupeGun stg;
	/** What the console prints to; a test may set it before boot. */
	protected PrintStream console = new PrintStream(OutputStream.nullOutputStream());

	protected void boot(String... config) throws Exception {
		File dir = new File("plugins/SuperTaupeGun");
		dir.mkdirs();
		Files.write(new File(dir, "config.yml").toPath(), String.join("\n", config).getBytes(StandardCharsets.UTF_8));
		server = new ConsoleServer(console);
		stg = (SuperTaupeGun) server.load(new File(SuperTaupeGun.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
	}

	/** Four players (Alice is the operator) in two teams of two, and two spawns. */
	protected void teams() {
		run("join Alice op", "join Bob", "join Carol", "join Dave", "Alice /stg team create &c Rouges", "Alice /stg team create &9 Bleus",
				"Alice /stg team join Alice Rouges", "Alice /stg team join Bob Rouges", "Alice /stg team join Carol Bleus",
				"Alice /stg team join Dave Bleus", "Alice /stg addSpawn", "Alice move", "Alice /stg addSpawn");
	}

	/** Runs the typed lines and returns what they printed. */
	protected String run(String... lines) {
		StringBuilder sb = new StringBuilder();
		for (String l : lines)
			sb.append(server.run(l)).append("\n");
		return sb.toString();
	}

	protected static void has(String out, String... expected) {
		for (String e : expected)
			assertTrue("expected \"" + e + "\" in:\n" + out, out.contains(e));
	}

	protected static void hasNot(String out, String... unexpected) {
		for (String e : unexpected)
			assertTrue("unexpected \"" + e + "\" in:\n" + out, !out.contains(e));
	}

	@SuppressWarnings("deprecation")
	@After
	public void shutdown() {
		if (stg != null && stg.v.game.isAlive())
			stg.v.game.stop();
		if (server != null)
			server.shutdown();
	}
}
