/*
 * Drives the MCusique plugin end to end through a ConsoleServer: each test types commands and
 * clicks as players, then waits for matching output lines or reads the plugin's config. Before
 * every test, setUp rebuilds the Musics tree and a config.yml with a free port and a one-second
 * wait, and tearDown shuts the server down afterwards. The helpers share the server and its
 * growing output list: mark records where new output begins, type and seen poll from that index,
 * and look re-reads Alice's menu until it matches. Tests that restart or replace the server
 * reassign server and plugin, so later helpers act on the new ones.
 */
package fr.brarevel.nico.mcusique;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import fr.brarevel.nico.mcusique.versions.Version0;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import org.bukkit.craftbukkit.ConsoleServer;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * MCusique in the stand-in console server, run from target/test-run: Musics/ holds Rock (riff, solo, Old/oldie),
 * Jazz (blue) and 58 songs, 60 entries in all, so two pages.
 */
public class MCusiqueTest {
	/**
	 * Contents of Rock/riff.ogg: 3000 bytes, all set to 7 in setUp, so the ogg inside the built
	 * zip can be compared byte for byte and the saved size checked as 3000.
	 */
	private static final byte[] RIFF = new byte[3000];
	private ConsoleServer server;
	private JavaPlugin plugin;
	/**
	 * Found free in setUp and written to config.yml; the pack URL check and the port-taken test
	 * both rely on it.
	 */
	private int port;

	@Before
	public void setUp() throws IOException {
		// Clears what an earlier test left in the working directory, so each test starts from the
		// same tree.
		for (String f : new String[] {"Musics", "plugins", "assets", "pack.mcmeta"})
			delete(new File(f));
		Arrays.fill(RIFF, (byte) 7);
		song("Rock/riff.ogg", RIFF);
		song("Rock/solo.ogg", new byte[10]);
		song("Rock/Old/oldie.ogg", new byte[10]);
		song("Jazz/blue.ogg", new byte[10]);
		// i runs from 10 to 67, which gives 58 songs with two-digit names.
		for (int i = 10; i < 68; i++)
			song("song" + i + ".ogg", new byte[10]);
		// A non-ogg file, which musicShowsFoldersSongsAndPages checks is never listed.
		song("notes.txt", new byte[1]);
		// Binding port 0 makes the system pick a free port; the socket is closed at once so the
		// plugin can bind that port itself.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		new File("plugins/MCusique").mkdirs();
		// waiting: 1 gives a one-second countdown, which is why several tests expect "Musique dans
		// 1 seconde(s)".
		Files.write(new File("plugins/MCusique/config.yml").toPath(), ("port: " + port + "\nwaiting: 1\n").getBytes());
		start(true);
	}

	@After
	public void tearDown() {
		server.shutdown();
	}

	private void start(boolean join) {
		// Output printed to the stream is discarded; tests read lines through server.output()
		// instead.
		server = new ConsoleServer(new PrintStream(OutputStream.nullOutputStream()));
		// The path is relative to the working directory, so the tests must run from a folder
		// beside classes.
		plugin = server.load(new File("../classes"));
		if (join)
			server.run("join Alice op");
	}

	private static void song(String path, byte[] bytes) throws IOException {
		File f = new File("Musics", path);
		// Parent folders are made first, so nested paths such as Rock/Old/oldie.ogg can be
		// written.
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), bytes);
	}

	/**
	 * Depth first, because File.delete fails on a folder that still has entries; listFiles returns
	 * null for plain files and missing paths, which ends the recursion.
	 */
	private static void delete(File f) {
		File[] in = f.listFiles();
		if (in != null)
			for (File c : in)
				delete(c);
		f.delete();
	}

	/**
	 * Passing this index to seen ignores older lines, so an earlier match of the same text cannot
	 * satisfy a later wait.
	 */
	private int mark() {
		return server.output().size();
	}

	/** Waits (10 s at most) for a line matching regex printed from index from on. */
	private String seen(int from, String regex) {
		Pattern p = Pattern.compile(regex);
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Output is re-read on every pass because lines keep arriving from other threads while
			// the test waits.
			List<String> out = server.output();
			for (int i = from; i < out.size(); i++)
				if (p.matcher(out.get(i)).find())
					return out.get(i);
			if (System.currentTimeMillis() > end)
				fail("No /" + regex + "/ in:\n" + String.join("\n", out.subList(from, out.size())));
			sleep(20);
		}
	}

	private static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			// An interrupt becomes a test failure rather than a silent early return.
			throw new AssertionError(e);
		}
	}

	/** Types a line and waits for a line matching regex printed from then on. */
	private String type(String line, String regex) {
		// The mark is taken before the line runs, so a reply printed while run is still executing
		// is also caught.
		int from = mark();
		server.run(line);
		return seen(from, regex);
	}

	/** Looks at Alice's menu until it matches regex (menus fill on their own thread). */
	private String look(String regex) {
		Pattern p = Pattern.compile(regex);
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// run returns the menu listing as a string, which is checked afresh every 20 ms until
			// the 10-second limit.
			String l = server.run("Alice look");
			if (p.matcher(l).find())
				return l;
			if (System.currentTimeMillis() > end)
				fail("No /" + regex + "/ in:\n" + l);
			sleep(20);
		}
	}

	/** The slot of the item named name in Alice's menu. */
	private int slot(String name) {
		// Matches a listing such as 12: NOTE_BLOCK x3 "Rock"; quoting the name makes dots in names
		// like riff.v2 match literally, and group 1 is the slot number.
		String q = "(\\d+): \\w+ x\\d+ \"" + Pattern.quote(name) + "\"";
		Matcher m = Pattern.compile(q).matcher(look(q));
		// look has already returned a line matching q, so this find succeeds and group 1 is set.
		m.find();
		return Integer.parseInt(m.group(1));
	}

	private void openRock() {
		// Page 1 of 2 in a 54-slot menu; Rock then opens as a single 9-slot page, since it holds
		// only riff, solo and Old.
		type("Alice /music", "\\[Alice open\\] Musics \\[1/2\\] \\(54\\)");
		type("Alice click " + slot("Rock"), "\\[Alice open\\] Musics -> Rock \\[1/1\\] \\(9\\)");
	}

	private void openFavs(String title) {
		type("Alice /music fav", "\\[Alice open\\] Favs \\[" + title);
	}

	/** Left-clicks riff in Musics/Rock and waits until it plays; returns the index the lines start at. */
	private int playRiff() {
		openRock();
		// The mark is taken after the menu opens, so the sound line must come from this click.
		int from = mark();
		server.run("Alice click " + slot("riff") + " LEFT");
		// musique0 is the sound event inside the built pack, so hearing it means the download and
		// the countdown have both finished.
		seen(from, "\\[Alice sound\\] musique\\.music\\.musique0");
		return from;
	}

	private void fav(String path, String value) {
		// Writes straight into the loaded config, bypassing the right-click path, so tests can
		// start with ready-made favourites.
		plugin.getConfig().set("fav.Alice." + path, value);
	}

	// ---------------------------------------------------------------- the jobs

	@Test
	public void musicShowsFoldersSongsAndPages() {
		type("Alice /music", "\\[Alice open\\] Musics \\[1/2\\] \\(54\\)");
		// Sixty entries overflow one page: page 1 uses all 54 slots, with the next-page arrow in
		// slot 53.
		String l = look("53: ARROW x2 \"Page suivante\"");
		// x3 is Rock's entry count: one sub-folder plus two songs.
		assertTrue(l, l.contains("NOTE_BLOCK x3 \"Rock\" lore Cliquer ici pour entrer dans le dossier. |   | Comptient 1 répertoires et 2 fichiers audio."));
		assertTrue(l, l.contains("GREEN_RECORD x1 \"song10\" lore Clique gauche : télécharger et écouter la musique."));
		assertFalse(l, l.contains("notes"));
		// Page 2 holds the leftover entries in a 9-slot menu, with the previous-page arrow in slot
		// 0.
		type("Alice click 53", "\\[Alice open\\] Musics \\[2/2\\] \\(9\\)");
		look("0: ARROW x1 \"Page précédente\"");
		type("Alice click 0", "\\[Alice open\\] Musics \\[1/2\\] \\(54\\)");
		server.run("Alice close");
		// /musique is a second label that opens the same first page.
		type("Alice /musique", "\\[Alice open\\] Musics \\[1/2\\] \\(54\\)");
	}

	@Test
	public void subFolderClickedOnPage2OpensAtItsFirstPage() {
		// Folders d10 to d64, 55 in all, force Many onto two pages.
		for (int i = 10; i < 65; i++)
			new File("Musics/Many/d" + i).mkdirs();
		type("Alice /music", "\\[Alice open\\] Musics \\[1/2\\] \\(54\\)");
		type("Alice click " + slot("Many"), "\\[Alice open\\] Musics -> Many \\[1/2\\] \\(54\\)");
		type("Alice click 53", "\\[Alice open\\] Musics -> Many \\[2/2\\] \\(9\\)");
		// Slot 0 on page 2 holds the arrow, so the first folder listed there sits at slot 1.
		look("1: NOTE_BLOCK");
		type("Alice click 1", "\\[Alice open\\] Musics -> Many -> d\\d+ \\[1/1\\] \\(9\\)");
	}

	@Test
	public void folderOf54SongsShowsTheLastOnPage2() throws IOException {
		// Exactly 54 songs still need a second page, because slot 53 on page 1 holds the next-page
		// arrow, leaving 53 slots for songs.
		for (int i = 10; i < 64; i++)
			song("Full/s" + i + ".ogg", new byte[10]);
		type("Alice /music", "\\[Alice open\\] Musics \\[1/2\\] \\(54\\)");
		type("Alice click " + slot("Full"), "\\[Alice open\\] Musics -> Full \\[1/2\\] \\(54\\)");
		look("53: ARROW x2 \"Page suivante\"");
		type("Alice click 53", "\\[Alice open\\] Musics -> Full \\[2/2\\] \\(9\\)");
		look("1: GREEN_RECORD x1 \"s\\d+\"");
	}

	@Test
	public void subFolderOpensAndClosesBackToItsParent() {
		openRock();
		String l = look("\"riff\"");
		assertTrue(l, l.contains("NOTE_BLOCK x1 \"Old\""));
		type("Alice click " + slot("Old"), "\\[Alice open\\] Musics -> Rock -> Old \\[1/1\\] \\(9\\)");
		look("0: GREEN_RECORD x1 \"oldie\"");
		// Closing a sub-folder reopens its parent, one level at a time up to Musics.
		type("Alice close", "\\[Alice open\\] Musics -> Rock \\[1/1\\]");
		look("\"riff\"");
		type("Alice close", "\\[Alice open\\] Musics \\[1/2\\]");
	}

	@Test
	public void leftClickBuildsThePackServesItCountsDownAndPlays() throws IOException {
		int from = playRiff();
		seen(from, "\\[Alice\\] \\[MCusique\\] Chargement de la musique en cours, patientez\\.\\.\\.");
		// The URL must carry the configured port and end in MCusique, an optional dash, digits and
		// .zip.
		seen(from, "\\[Alice resourcepack\\] http://[^/]+:" + port + "/MCusique-?\\d+\\.zip$");
		File zip = new File("Musics/music0.zip");
		// The served length must equal the zip on disk; music0.zip is the first pack built.
		seen(from, "\\[Alice download\\] 200 application/zip " + zip.length() + " bytes");
		seen(from, "\\[Alice actionbar\\] Musique dans 1 seconde\\(s\\)\\.\\.\\.");
		seen(from, "\\[Alice actionbar\\] Bonne écoute !");
		try (ZipFile z = new ZipFile(zip)) {
			assertNotNull(z.getEntry("pack.mcmeta"));
			// sounds.json maps the event musique.music.musique0 to the song, which is stored as
			// musique0.ogg with exactly RIFF's bytes.
			assertTrue(new String(z.getInputStream(z.getEntry("assets/minecraft/sounds.json")).readAllBytes()).contains("\"musique.music.musique0\""));
			assertArrayEquals(RIFF, z.getInputStream(z.getEntry("assets/minecraft/sounds/musique/music/musique0.ogg")).readAllBytes());
		}
		// The config records each built zip's name and the song's size under the song's path, dots
		// included.
		assertEquals("music0.zip", plugin.getConfig().getString("musics.Musics/Rock/riff.ogg.zip"));
		assertEquals(3000, plugin.getConfig().getLong("musics.Musics/Rock/riff.ogg.size"));
	}

	@Test
	public void twoSongsBuiltAtOnceGetTheirOwnPacks() throws IOException {
		byte[] solo = new byte[200000];
		// Random seeded with 1 gives the same 200000 bytes on every run.
		new Random(1).nextBytes(solo);
		song("Rock/solo.ogg", solo);
		server.run("join Bob");
		type("Alice /music", "\\[Alice open\\] Musics \\[1/2\\]");
		// Rock's slot is read once from Alice's menu and reused for Bob, whose menu lists the same
		// entries.
		int rock = slot("Rock");
		type("Bob /music", "\\[Bob open\\] Musics \\[1/2\\]");
		type("Bob click " + rock, "\\[Bob open\\] Musics -> Rock");
		type("Alice click " + rock, "\\[Alice open\\] Musics -> Rock");
		server.run("Bob click " + slot("solo") + " LEFT");
		server.run("Alice click " + slot("riff") + " LEFT");
		for (String s : new String[] {"solo", "riff"}) {
			String key = "musics.Musics/Rock/" + s + ".ogg.zip";
			// Polls every 50 ms, up to 200 times (10 seconds), until that song's zip name is
			// saved.
			for (int i = 0; i < 200 && plugin.getConfig().getString(key) == null; i++)
				sleep(50);
			try (ZipFile z = new ZipFile(new File("Musics", plugin.getConfig().getString(key)))) {
				// Each pack's musique0.ogg must hold its own song, so neither build wrote into the
				// other's pack.
				assertArrayEquals(s, Files.readAllBytes(new File("Musics/Rock/" + s + ".ogg").toPath()), z.getInputStream(z.getEntry("assets/minecraft/sounds/musique/music/musique0.ogg")).readAllBytes());
			}
		}
	}

	@Test
	public void downloadedSongIsAJukeboxThatPlaysAgain() {
		playRiff();
		openRock();
		// Once downloaded, the entry shows as a JUKEBOX whose lore offers listening only.
		look("JUKEBOX x1 \"riff\" lore Clique gauche : écouter la musique.");
		int from = mark();
		type("Alice click " + slot("riff") + " LEFT", "\\[Alice sound\\] musique\\.music\\.musique0");
		// Playing it again must not send the resource pack a second time.
		for (String l : server.output().subList(from, mark()))
			assertFalse(l, l.contains("resourcepack"));
	}

	@Test
	public void rightClickAddsAFavourite() {
		openRock();
		type("Alice click " + slot("riff") + " RIGHT", "\\[Alice\\] \\[MCusique\\] Musique ajouté aux favoris\\. /music fav");
		assertEquals("Musics/Rock/riff.ogg", plugin.getConfig().getString("fav.Alice.riff"));
	}

	@Test
	public void songWithADotIsOneFavourite() throws IOException {
		song("Rock/riff.v2.ogg", new byte[10]);
		openRock();
		type("Alice click " + slot("riff.v2") + " RIGHT", "Musique ajouté aux favoris");
		// The dot in riff.v2 is stored as · in the key, so the favourite stays one entry rather
		// than a riff section containing v2.
		assertEquals("Musics/Rock/riff.v2.ogg", plugin.getConfig().getString("fav.Alice.riff·v2"));
		openFavs("1/1");
		look("0: GREEN_RECORD x1 \"riff·v2\"");
	}

	@Test
	public void favouritesFolderIsNamedInTheAnvilAndTheSameNameIsRefused() {
		fav("riff", "Musics/Rock/riff.ogg");
		openFavs("1/1\\] \\(9\\)");
		look("GREEN_RECORD x1 \"riff\"");
		// The anvil menu has 3 slots; slot 2 is its result, which is clicked after renaming.
		type("Alice click " + slot("Nouveau dossier"), "\\[Alice open\\] Nouveau dossier \\(3\\)");
		look("0: PAPER x1 \"Nouveau dossier\"");
		server.run("Alice rename Rock");
		type("Alice click 2", "\\[Alice open\\] Favs \\[1/1\\]");
		// x0: a new, empty favourites folder is shown as a stack of zero.
		look("NOTE_BLOCK x0 \"Rock\"");
		assertTrue(plugin.getConfig().isConfigurationSection("fav.Alice.Rock"));
		type("Alice click " + slot("Nouveau dossier"), "\\[Alice open\\] Nouveau dossier \\(3\\)");
		look("PAPER");
		server.run("Alice rename Rock");
		// A second folder named Rock is refused with a chat message instead of reopening Favs.
		type("Alice click 2", "\\[Alice\\] \\[MCusique\\] Un élément a déjà ce nom\\.");
	}

	@Test
	public void rightClickDeletesAFavouritesFolder() {
		plugin.getConfig().createSection("fav.Alice.Rock");
		openFavs("1/1");
		// In Favs, a right-click on a folder deletes it from both the menu and the config.
		server.run("Alice click " + slot("Rock") + " RIGHT");
		assertFalse(server.run("Alice look").contains("Rock"));
		assertFalse(plugin.getConfig().contains("fav.Alice.Rock"));
	}

	@Test
	public void rightClickedFavouriteMovesIntoAFolderAndToTheParent() {
		plugin.getConfig().createSection("fav.Alice.Rock");
		fav("riff", "Musics/Rock/riff.ogg");
		openFavs("1/1");
		// The right-click picks riff up, and the next plain click on Rock drops it inside and
		// reopens Favs.
		server.run("Alice click " + slot("riff") + " RIGHT");
		type("Alice click " + slot("Rock"), "\\[Alice open\\] Favs \\[1/1\\]");
		assertEquals("Musics/Rock/riff.ogg", plugin.getConfig().getString("fav.Alice.Rock.riff"));
		assertFalse(plugin.getConfig().contains("fav.Alice.riff"));
		type("Alice click " + slot("Rock") + " LEFT", "\\[Alice open\\] Favs -> Rock \\[1/1\\] \\(9\\)");
		server.run("Alice click " + slot("riff") + " RIGHT");
		// Inside a folder, the Dossier parrent entry moves a picked-up song one level up.
		type("Alice click " + slot("Dossier parrent"), "\\[Alice open\\] Favs -> Rock \\[1/1\\]");
		assertEquals("Musics/Rock/riff.ogg", plugin.getConfig().getString("fav.Alice.riff"));
		assertFalse(plugin.getConfig().contains("fav.Alice.Rock.riff"));
		type("Alice close", "\\[Alice open\\] Favs \\[1/1\\]");
		look("GREEN_RECORD x1 \"riff\"");
	}

	@Test
	public void closingTheMenuEndsAnUnfinishedMove() {
		plugin.getConfig().createSection("fav.Alice.Rock");
		fav("riff", "Musics/Rock/riff.ogg");
		openFavs("1/1");
		// Closing right after picking riff up discards the pending move, so the later click on
		// Rock opens that folder instead of moving riff.
		server.run("Alice click " + slot("riff") + " RIGHT");
		server.run("Alice close");
		openFavs("1/1");
		type("Alice click " + slot("Rock") + " LEFT", "\\[Alice open\\] Favs -> Rock \\[1/1\\]");
		assertEquals("Musics/Rock/riff.ogg", plugin.getConfig().getString("fav.Alice.riff"));
	}

	@Test
	public void middleClickRemovesAFavourite() {
		fav("riff", "Musics/Rock/riff.ogg");
		openFavs("1/1");
		server.run("Alice click " + slot("riff") + " MIDDLE");
		assertFalse(server.run("Alice look").contains("riff"));
		assertFalse(plugin.getConfig().contains("fav.Alice.riff"));
	}

	@Test
	public void favouritesHavePages() {
		// 53 favourites: 52 on the first page, the 53rd on the second.
		for (int i = 10; i < 63; i++)
			fav("song" + i, "Musics/song" + i + ".ogg");
		// The chest takes slot 52 and the arrow slot 53, leaving 52 slots for favourites on page
		// 1.
		openFavs("1/2\\] \\(54\\)");
		assertTrue(look("53: ARROW x2 \"Page suivante\"").contains("52: CHEST x1 \"Nouveau dossier\""));
		type("Alice click 53", "\\[Alice open\\] Favs \\[2/2\\] \\(9\\)");
		assertTrue(look("0: ARROW x1 \"Page précédente\"").contains("1: GREEN_RECORD x1 \"song"));
	}

	@Test
	public void waitingSetsThePlayersCountdown() {
		// A missing, negative or non-numeric value is refused each time, and none of them writes
		// wait.Alice.
		type("Alice /music waiting", "\\[MCusique\\] Commande incorrecte faites /music waiting <seconds>\\.");
		type("Alice /music waiting -2", "\\[MCusique\\] Commande incorrecte, -2 n'est pas positif !");
		type("Alice /music waiting soon", "\\[MCusique\\] Commande incorrecte, soon n'est pas un nombre !");
		assertFalse(plugin.getConfig().contains("wait.Alice"));
		type("Alice /music waiting 2", "\\[MCusique\\] Le temps d'attente est maintenant réglé sur 2\\.");
		int from = playRiff();
		// A two-second wait is counted down as 2 and then 1 in the action bar.
		seen(from, "\\[Alice actionbar\\] Musique dans 2 seconde\\(s\\)\\.\\.\\.");
		seen(from, "\\[Alice actionbar\\] Musique dans 1 seconde\\(s\\)\\.\\.\\.");
	}

	@Test
	public void menusOpenOnTheServerThread() {
		// A CopyOnWriteArrayList lets the listener add from whatever thread fires the event while
		// the test reads the list here.
		List<Thread> closedOn = new CopyOnWriteArrayList<>();
		server.getPluginManager().registerEvents(new Listener() {
			@EventHandler
			public void closed(InventoryCloseEvent e) {
				closedOn.add(Thread.currentThread());
			}
		}, plugin);
		openFavs("1/1");
		type("Alice /music", "\\[Alice open\\] Musics \\[1/2\\]");
		type("Alice /music fav", "\\[Alice open\\] Favs \\[1/1\\]");
		server.run("Alice close");
		// Opening a menu over an open one fires a close, so there are three closes: two from
		// replacement and one from the final close, and all must be on the same thread.
		assertEquals(3, closedOn.size());
		assertSame(closedOn.get(2), closedOn.get(0));
		assertSame(closedOn.get(2), closedOn.get(1));
	}

	@Test
	public void helpUsesTheTypedLabel() {
		String out = server.run("Alice /musique help");
		// The help lines reuse the label that was typed, here /musique.
		assertTrue(out, out.contains("[Alice] /musique waiting <seconds> - Ajuste le démarrage de la musique."));
		assertTrue(out, out.contains("[Alice] /musique fav - Montre le menu des musiques favorites."));
	}

	@Test
	public void unknownSubcommandPointsToHelp() {
		assertEquals("[Alice] [MCusique] Commande inconnue tapez /music help pour l'aide.", server.run("Alice /music play"));
	}

	@Test
	public void consoleGetsNoReplyNorUsage() {
		// The console gets no text at all, not even Bukkit's usage line.
		assertEquals("", server.run("console /music"));
		assertEquals("", server.run("console /music help"));
	}

	@Test
	public void builtZipIsReusedAfterRestart() {
		playRiff();
		// Size of the built pack, compared with the size served after the restart.
		long size = new File("Musics/music0.zip").length();
		server.shutdown();
		start(true);
		openRock();
		int from = mark();
		server.run("Alice click " + slot("riff") + " LEFT");
		seen(from, "\\[Alice download\\] 200 application/zip " + size + " bytes");
		seen(from, "\\[Alice sound\\] musique\\.music\\.musique0");
		// No second zip is built: the entry saved in the config before shutdown is reused.
		assertFalse(new File("Musics/music1.zip").exists());
	}

	@Test
	public void portTakenTellsOperatorsAndDisablesThePlugin() throws IOException {
		// The plug-in binds on its own thread: shut down only once it listens, so the port is freed.
		for (int i = 0;; i++)
			try (Socket listening = new Socket("127.0.0.1", port)) {
				break;
			} catch (IOException e) {
				if (i == 100)
					throw e;
				sleep(50);
			}
		server.shutdown();
		// Holding the port before the load makes the plugin's own bind fail.
		try (ServerSocket taken = new ServerSocket(port)) {
			server = new ConsoleServer(new PrintStream(OutputStream.nullOutputStream()));
			// Both players join before the load, and the test expects the failure notice for
			// operator Alice but no MCusique line for Bob.
			server.run("join Alice op");
			server.run("join Bob");
			plugin = server.load(new File("../classes"));
			seen(0, "\\[Alice\\] \\[MCusique\\] Le plugin n'a pas pu démarrer correctement, redémarrez le serveur\\.");
			// Disabling can come after the message, so this polls for up to 5 seconds.
			for (int i = 0; i < 100 && plugin.isEnabled(); i++)
				sleep(50);
			assertFalse(plugin.isEnabled());
			for (String l : server.output())
				assertFalse(l, l.startsWith("[Bob] [MCusique]"));
		}
	}

	// ---------------------------------------------------------------- rules they rest on

	@Test
	public void withoutKnownServerClassesTheNameIsTypedInChatAndTheCountdownIsInChat() throws Exception {
		// Replaces the private version field with Version0 through reflection, so the chat paths
		// are used instead of the anvil and the action bar.
		Field version = MCusique.class.getDeclaredField("version");
		version.setAccessible(true);
		version.set(plugin, new Version0());
		openFavs("1/1");
		type("Alice click " + slot("Nouveau dossier"), "\\[Alice\\] \\[MCusique\\] Tapez le nom du nouveau dossier dans le chat\\.");
		int from = mark();
		// The typed name is taken as the folder name rather than echoed as chat, and Favs reopens
		// with it.
		assertFalse(server.run("Alice say Jazz").contains("Jazz"));
		seen(from, "\\[Alice open\\] Favs \\[1/1\\]");
		look("NOTE_BLOCK x0 \"Jazz\"");
		server.run("Alice close");
		// With Version0 the countdown arrives as a plain chat line, not an action bar line.
		seen(playRiff(), "\\[Alice\\] Musique dans 1 seconde\\(s\\)\\.\\.\\.");
	}

	@Test
	public void menuHasRowsForEveryEntry() throws IOException {
		// Jazz now holds 10 songs, one more than a row, so its menu grows to 18 slots.
		for (int i = 0; i < 9; i++)
			song("Jazz/take" + i + ".ogg", new byte[10]);
		type("Alice /music", "\\[Alice open\\] Musics \\[1/2\\]");
		type("Alice click " + slot("Jazz"), "\\[Alice open\\] Musics -> Jazz \\[1/1\\] \\(18\\)");
		look("9: GREEN_RECORD");
	}

	@Test
	public void closingTheAnvilMakesTheFolderWithTheTypedName() {
		openFavs("1/1");
		type("Alice click " + slot("Nouveau dossier"), "\\[Alice open\\] Nouveau dossier \\(3\\)");
		look("PAPER");
		server.run("Alice rename Blues");
		// Closing the anvil without clicking the result still creates a folder with the typed
		// name.
		type("Alice close", "\\[Alice open\\] Favs \\[1/1\\]");
		assertTrue(plugin.getConfig().isConfigurationSection("fav.Alice.Blues"));
	}
}
