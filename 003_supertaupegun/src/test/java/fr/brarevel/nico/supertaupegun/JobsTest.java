/*
 * Runs end-to-end tests of each job of the plug-in. Each test first calls boot with a few config
 * lines, then types console lines (joins, commands, moves, falls, hits, deaths) through run. It
 * checks what they print, the game state held in stg.v, and world settings. Output that comes
 * later from the server's timers is awaited with server.waitFor or with "wait" lines. Several
 * tests write isStarted, damage, game.minutes or the mole lists directly, or use the moles helper,
 * to reach a phase of the game without waiting on the clock.
 */
package fr.brarevel.nico.supertaupegun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.HashSet;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerChatEvent;
import org.junit.Test;

/** One test a job, as an operator and players meet it in the console server. */
public class JobsTest extends ServerTest {

	@Test
	public void enableShowsBannerMakesWorldsPeacefulAndAddsRecipes() throws Exception {
		// boot returns nothing printed, so the banner and the "Terminer Success" line are looked
		// for in everything the server printed while loading the plug-in.
		boot("Pub: false");
		has(String.join("\n", server.output()), "| SuperTaupeGun 1.1            Remy |", "Terminer                      Success");
		// Every loaded world must be switched to peaceful with natural regeneration off, not only
		// the main world.
		for (World w : Bukkit.getServer().getWorlds()) {
			assertEquals(Difficulty.PEACEFUL, w.getDifficulty());
			assertEquals("false", w.getGameRuleValue("naturalRegeneration"));
		}
		// With only Pub set, the other keys come from the plug-in's own config.yml, and all three
		// recipes are listed.
		String out = run("recipes");
		has(out, "SPECKLED_MELON x1 <- GOLD_BLOCK MELON", "AIR x1 <- BLAZE_ROD", "COMPASS x1 <- CIE/IRI/BIF");
	}

	@Test
	public void joinShowsTitleBarTabAndSidebarInTheLobby() throws Exception {
		// Pub true is what makes a join show the title, the action bar and the tab texts.
		boot("Pub: true");
		String out = run("join Alice op", "join Bob");
		// With no lobby in the test config, the join teleport lands at 0 200 0.
		has(out, "[Bob title times] 80 50 20", "[Bob title] SuperTaupeGun | 1.2", "[Bob teleport] world 0 200 0");
		// The action bar and tab lines arrive after the join command has returned, so they are
		// awaited for up to 3 seconds instead of being read from run's output.
		server.waitFor("^\\[Bob actionbar\\] SuperTaupeGun     -    v 1.1$", 3000);
		server.waitFor("^\\[Bob tab\\] SuperTaupeGun      -     1.1 \\| SuperTaupeGun     -    v 1.1$", 3000);
		out = run("Bob status");
		has(out, "[Bob status] ADVENTURE health 20/20 food 20 level 0 exp 0 at world 0 200 0", "[Bob sidebar] 2 joueurs: 4",
				"[Bob sidebar] Episode 0: 5", "[Bob sidebar] 0 teams: 3", "[Bob sidebar] 00:00: 1");
		// The pause lets the sidebar player count drop from 2 to 1 after Bob leaves.
		run("quit Bob", "wait 0.2");
		has(run("Alice status"), "[Alice sidebar] 1 joueurs: 4");
	}

	@Test
	public void stgHelpForOperatorsOnly() throws Exception {
		boot("Pub: false");
		run("join Alice op", "join Bob");
		String out = run("Alice /stg help");
		has(out, "[Alice] ------ SuperTaupeGun ------", "[Alice] /stg start : lancer la partie", "[Alice] /stg stop : arrêter la partie");
		// A bare /stg answers with the same help as /stg help.
		has(run("Alice /stg"), "[Alice] /stg start : lancer la partie");
		has(run("Alice /stg dance"), "[Alice] Commande introuvable, tapez /stg help.");
		// Bob joined without op, so he is refused even the help.
		has(run("Bob /stg help"), "[Bob] Vous n'avez pas la permission.");
		has(run("console /stg help"), "Vous devez être un joueur.");
	}

	@Test
	public void teamCreate() throws Exception {
		boot("Pub: false");
		run("join Alice op");
		has(run("Alice /stg team create &c Rouges"), "[Alice] L'équipe Rouges a été créée.");
		has(run("Alice status"), "[Alice sidebar] 1 teams: 3");
		// The "&c" typed in the command is stored as the prefix "§c" of the scoreboard team named
		// Rouges.
		assertEquals("§c", stg.v.s.s.getTeam("Rouges").getPrefix());
	}

	@Test
	public void teamJoin() throws Exception {
		boot("Pub: false");
		run("join Alice op", "join Bob", "Alice /stg team create &c Rouges", "Alice /stg team create &9 Bleus");
		has(run("Alice /stg team join Bob Rouges"), "[Alice] Le joueur a été ajouté à l'équipe.");
		has(run("Bob status"), "[Bob team] Rouges prefix");
		// Joining a team gives the player that team's colour code as his display name.
		assertEquals("§c", Bukkit.getPlayer("Bob").getDisplayName());
		// Joining a second team moves the player: he leaves Rouges instead of being in both.
		run("Alice /stg team join Bob Bleus");
		assertFalse(stg.v.teamsData.get("Rouges").containsPlayer("Bob"));
		assertTrue(stg.v.teamsData.get("Bleus").containsPlayer("Bob"));
	}

	@Test
	public void teamHelp() throws Exception {
		boot("Pub: false");
		run("join Alice op");
		String help = "[Alice] /team create &<color> <name>\n[Alice] /team join <player> <team>";
		has(run("Alice /stg team help"), help);
		has(run("Alice /stg team"), help);
		has(run("Alice /stg team dance"), "[Alice] Commande introuvable, tapez /stg help.");
	}

	@Test
	public void spawnLobbyCenterAndBorder() throws Exception {
		boot("Pub: false");
		// Each move shifts Alice one block along x, so after two moves she stands at x 2, y 200.
		run("join Alice op", "Alice move", "Alice move");
		has(run("Alice /stg addSpawn"), "[Alice] Point de spawn ajouté.");
		// The spawn keeps her x of 2 but is stored at height 250, not at the 200 she stands on.
		assertEquals(250, stg.v.spawns.get(0).getY(), 0);
		assertEquals(2, stg.v.spawns.get(0).getX(), 0);
		has(run("Alice /stg setLobby"), "[Alice] Le lobby a été défini.");
		has(run("Alice /stg setCenter"), "[Alice] Le centre a été défini.");
		has(run("Alice /stg setBorder 500"), "[Alice] La bordure a été définie.");
		// setCenter put the border centre at her x 2, z 0, and setBorder sized it to 500.
		has(run("border world"), "[border] world size 500 centre 2 0");
		String saved = new String(java.nio.file.Files.readAllBytes(new java.io.File("plugins/SuperTaupeGun/config.yml").toPath()), "UTF-8");
		// The lobby section is saved under the key "looby", spelled that way.
		has(saved, "Border: 500.0", "looby:", "y: 200.0");
		// The lobby is where the players come back to: Bob now joins at x 2.
		has(run("join Bob"), "[Bob teleport] world 2 200 0");
	}

	@Test
	public void startSendsTeamsToTheirSpawns() throws Exception {
		// The list is written from whichever thread prints a teleport, hence a copy-on-write list.
		java.util.List<String> threads = new java.util.concurrent.CopyOnWriteArrayList<String>();
		// Installed before boot so the console server prints through it; every line is dropped
		// except teleports, whose thread name is recorded.
		console = new PrintStream(OutputStream.nullOutputStream()) {
			@Override
			public void println(String line) {
				if (line.contains(" teleport] "))
					threads.add(Thread.currentThread().getName());
			}
		};
		boot("Pub: false");
		teams();
		has(run("Alice /stg start"), "[broadcast] La partie commence, bonne chance !");
		// teams() added a spawn at x 0 and, after one move, a second at x 1: the Rouges go to the
		// first and the Bleus to the second, both raised to height 250.
		server.waitFor("^\\[Bob teleport\\] world 0 250 0$", 3000);
		server.waitFor("^\\[Dave teleport\\] world 1 250 0$", 3000);
		// Leaves time for the remaining teleports to be printed before the thread names are
		// compared.
		run("wait 0.3");
		// Players are teleported on the server thread only.
		assertEquals(Collections.nCopies(threads.size(), "Server thread"), threads);
		assertTrue(stg.v.isStarted);
		assertEquals(Difficulty.HARD, Bukkit.getWorld("world").getDifficulty());
		String out = run("Bob status");
		// Starting also switches players to survival and moves the sidebar to episode 1.
		has(out, "[Bob status] SURVIVAL", "[Bob sidebar] Episode 1: 5", "[Bob sidebar] 2 teams: 3");
		has(run("Alice /stg start"), "[Alice] La partie est déjà lancée !");
	}

	@Test
	public void shiftAndStop() throws Exception {
		boot("Pub: false");
		teams();
		has(run("Alice /stg shift"), "[Alice] La partie n'est pas lancée !");
		has(run("Alice /stg stop"), "[Alice] La partie n'est pas lancée !");
		run("Alice /stg start");
		// Waiting for the last teleport and then 1.2 seconds lets the game clock pass its first
		// minute before shifting.
		server.waitFor("Dave teleport", 3000);
		run("wait 1.2");
		String out = run("Alice /stg shift");
		has(out, "[Alice] Passage à l'épisode suivant.", "[broadcast] --------- Episode 2 ---------");
		// One minute has gone by in the 20 minute episode; shift adds the passes for 19 down to 0.
		assertTrue("minutes " + stg.v.game.minutes, stg.v.game.minutes >= 21);
		has(run("Bob status"), "[Bob sidebar] Episode 2: 5");
		// The shift jumped over minute 2: damage comes on at the clock's next minute.
		run("wait 2");
		// A fall deals 4 here, taking Bob from 20 to 16 health.
		has(run("Bob fall"), "[Bob damage] FALL 4 (health 16)");
		out = run("Alice /stg stop");
		// Stop sends every player back to the lobby at 0 200 0.
		has(out, "[Alice teleport] world 0 200 0", "[Dave teleport] world 0 200 0");
		assertFalse(stg.v.isStarted);
		assertEquals(Difficulty.PEACEFUL, Bukkit.getWorld("world").getDifficulty());
		// After stop the sidebar clock shows the full 20:00 episode again.
		has(run("Dave status"), "[Dave status] ADVENTURE", "[Dave sidebar] Episode 0: 5", "[Dave sidebar] 20:00: 1");
		// A new game can be started after the stop.
		run("Alice /stg start", "wait 1.2");
		has(run("Dave status"), "[Dave status] SURVIVAL", "[Dave sidebar] Episode 1: 5");
	}

	@Test
	public void gameClockRunsEpisodesAndTurnsDamageOn() throws Exception {
		// An episode of "00:02" makes every episode last two clock steps, so episodes roll over
		// within seconds.
		boot("Pub: false", "Episode: \"00:02\"");
		teams();
		run("Alice /stg start", "wait 1.5");
		// The clock counts the episode down from 00:02.
		String out = run("Bob status");
		has(out, "[Bob sidebar] Episode 1: 5");
		// After 1.5 seconds the clock may have stepped once or twice, so both readings are
		// accepted.
		assertTrue(out, out.contains("[Bob sidebar] 00:01: 1") || out.contains("[Bob sidebar] 00:00: 1"));
		// Damage stays off during episode 1.
		has(run("Bob fall"), "[Bob damage] cancelled");
		server.waitFor("^\\[broadcast\\] --------- Episode 2 ---------$", 5000);
		server.waitFor("^\\[broadcast\\] --------- Episode 3 ---------$", 3000);
		// Once episode 3 has begun, falls hurt.
		has(run("Bob fall"), "[Bob damage] FALL 4 (health 16)");
	}

	@Test
	public void molesThenSuperMolesArePicked() throws Exception {
		// With episodes of "00:00", moles are picked at minute 1 and super moles at minute 2, a
		// few seconds after the start.
		boot("Pub: false", "Episode: \"00:00\"", "Times:", "  Taupes: 1", "  SuperTaupes: 2");
		teams();
		run("Alice /stg start");
		// waitFor returns the matched line, whose "[name]" prefix tells which player was told.
		String t1 = server.waitFor("Vous êtes une taupe de l'équipe 1 !", 5000);
		String t2 = server.waitFor("Vous êtes une taupe de l'équipe 2 !", 3000);
		server.waitFor("Vous êtes la super taupe !", 3000);
		server.waitFor("T'es la super taupe", 3000);
		// Teams are read in order: the Rouges' mole goes to taupes 1, the Bleus' to taupes 2.
		String a = stg.v.taupes1.get(0), b = stg.v.taupes2.get(0);
		assertTrue(t1.startsWith("[" + a + "]") && stg.v.teamsData.get("Rouges").containsPlayer(a));
		assertTrue(t2.startsWith("[" + b + "]") && stg.v.teamsData.get("Bleus").containsPlayer(b));
		// Each first mole of a list gets KIT1.
		assertEquals(Kit.KIT1, stg.v.kits.get(a));
		assertEquals(Kit.KIT1, stg.v.kits.get(b));
		// Each list has one mole here, so that mole is also its list's super mole.
		assertEquals(a, stg.v.supertaupe1);
		assertEquals(b, stg.v.supertaupe2);
	}

	@Test
	public void molesArePickedWhileATeamIsOffline() throws Exception {
		boot("Pub: false", "Episode: \"00:00\"", "Times:", "  Taupes: 1", "  SuperTaupes: 2");
		teams();
		// After these lines both Rouges players are offline while the moles are picked.
		run("quit Bob", "Alice /stg start", "quit Alice");
		server.waitFor("^\\[Dave teleport\\] world 1 250 0$", 3000);
		// The Rouges' mole is offline: the Bleus' mole is still picked, told and given a kit.
		String t2 = server.waitFor("Vous êtes une taupe de l'équipe 2 !", 5000);
		assertTrue(t2.startsWith("[" + stg.v.taupes2.get(0) + "]"));
		server.waitFor("T'es la super taupe", 3000);
		// Two kits are recorded, so the offline Rouges mole still got his.
		assertEquals(2, stg.v.kits.size());
	}

	/** A started game whose moles are Bob (taupes 1, super) and Dave (taupes 2). */
	private void moles(int minutes) {
		// Must run after boot; teams() supplies the four online players named below.
		teams();
		stg.v.isStarted = true;
		// The minute decides which mole commands are already open: 30 is used for /t, /claim and
		// /reveal, and 60 for /superreveal.
		stg.v.game.minutes = minutes;
		stg.v.taupes1.add("Bob");
		stg.v.taupes2.add("Dave");
		stg.v.kits.put("Bob", Kit.KIT1);
		stg.v.kits.put("Dave", Kit.KIT4);
		stg.v.supertaupe1 = "Bob";
		stg.v.supertaupe2 = "Dave";
	}

	@Test
	public void tTalksToTheOwnMolesOnly() throws Exception {
		boot("Pub: false");
		moles(30);
		// Carol is added to Bob's list to show that /t reaches every name in the sender's list and
		// no one in the other list.
		stg.v.taupes1.add("Carol");
		String out = run("Bob /t on attaque au nord");
		// The sender's name is put in brackets straight before the text, with no space.
		has(out, "[Bob] [Bob]on attaque au nord", "[Carol] [Bob]on attaque au nord");
		hasNot(out, "[Dave]", "[Alice]");
		has(run("Bob /t"), "[Bob] Entrez un message : /t <message>");
		has(run("Alice /t salut"), "[Alice] Vous n'êtes pas une taupe.");
	}

	@Test
	public void claimGivesTheKitOnce() throws Exception {
		boot("Pub: false");
		moles(30);
		has(run("Bob /claim"), "[Bob] Vous avez reçu votre kit.");
		// Kit 1 is dropped at his feet: five TNT among it.
		has(run("Bob pickup TNT"), "[Bob pickup] TNT x5");
		has(run("Bob /claim"), "[Bob] Vous avez déjà pris votre kit !");
		// Dave's KIT4 holds a potion with data value 16.
		has(run("Dave /claim", "Dave pickup POTION"), "[Dave] Vous avez reçu votre kit.", "[Dave pickup] POTION x1 data 16");
	}

	@Test
	public void revealTellsEveryoneOnce() throws Exception {
		boot("Pub: false");
		moles(30);
		has(run("Dave /reveal"), "[broadcast] Dave est une taupe !");
		has(run("Dave /reveal"), "[Dave] Vous vous êtes déjà révélé !");
		has(run("Carol /reveal"), "[Carol] Vous n'êtes pas une taupe.");
	}

	@Test
	public void superRevealTellsEveryoneOnce() throws Exception {
		boot("Pub: false");
		moles(60);
		// Both lists have a super mole, so Bob and then Dave can each reveal once.
		has(run("Bob /superreveal"), "[broadcast] Bob est une super taupe !");
		has(run("Bob /superreveal"), "[Bob] Vous vous êtes déjà révélé !");
		has(run("Dave /superreveal"), "[broadcast] Dave est une super taupe !");
		has(run("Carol /superreveal"), "[Carol] Vous n'êtes pas une super taupe.");
	}

	@Test
	public void chatInTeamColourOnceStarted() throws Exception {
		boot("Pub: false");
		teams();
		Player bob = Bukkit.getPlayer("Bob");
		// Before the start, the name is grey and the separator dark grey.
		assertEquals("§7Bob§8 : hi", chat(bob));
		// A message holding a percent sign is still shown as typed.
		has(run("Bob say 100% sûr"), "[Carol] Bob : 100% sûr");
		stg.v.isStarted = true;
		// After the start, the name takes the team colour and the message is white.
		assertEquals("§cBob§7 : §fhi", chat(bob));
		has(run("Bob say hi"), "[Carol] Bob : hi");
		has(run("Bob say 100% sûr"), "[Carol] Bob : 100% sûr");
	}

	/** The line the chat shows. */
	private String chat(Player p) {
		// This is fired with the default "<%1$s> %2$s" format and every online player as a
		// recipient. The format the listener leaves is then filled with the display name and the
		// message, as the chat would show it: for example "§cBob§7 : §fhi".
		PlayerChatEvent e = new PlayerChatEvent(p, "hi", "<%1$s> %2$s", new HashSet<Player>(Bukkit.getOnlinePlayers()));
		Bukkit.getPluginManager().callEvent(e);
		return String.format(e.getFormat(), p.getDisplayName(), e.getMessage());
	}

	@Test
	public void lobbyInteractionBlockedForNonOperators() throws Exception {
		boot("Pub: false");
		run("join Alice op", "join Bob");
		// Before the start, a non-operator's use is cancelled while an operator's goes through;
		// after the start, nobody's is.
		has(run("Bob use 0"), "[Bob use] cancelled");
		hasNot(run("Alice use 0"), "cancelled");
		stg.v.isStarted = true;
		hasNot(run("Bob use 0"), "cancelled");
	}

	@Test
	public void damageOnlyOnceStartedAndSwitchedOn() throws Exception {
		boot("Pub: false");
		run("join Alice op", "join Bob");
		// Falls and hits are both cancelled until the game has started and the damage flag is on.
		has(run("Bob fall"), "[Bob damage] cancelled");
		has(run("Alice hit Bob"), "[Bob damage] cancelled");
		stg.v.isStarted = true;
		has(run("Bob fall"), "[Bob damage] cancelled");
		stg.v.damage = true;
		// The fall takes Bob from 20 to 16 health, and Alice's hit takes one more, to 15.
		has(run("Bob fall", "Alice hit Bob"), "[Bob damage] FALL 4 (health 16)", "[Bob damage] ENTITY_ATTACK 1 by Alice (health 15)");
	}

	@Test
	public void deathPlaysTheWitherForEveryone() throws Exception {
		boot("Pub: false");
		run("join Alice op", "join Bob");
		// The wither sound plays for every online player, not only the one who died.
		has(run("Bob die"), "[Alice sound] WITHER_SPAWN", "[Bob sound] WITHER_SPAWN");
	}

	@Test
	public void respawnInTheLobbyThenAsSpectator() throws Exception {
		boot("Pub: false");
		// One move puts Alice at x 1, so the lobby she sets lies at 1 200 0.
		run("join Alice op", "join Bob", "Alice move", "Alice /stg setLobby", "Bob die");
		has(run("Bob respawn"), "[Bob teleport] world 1 200 0");
		has(run("Bob status"), "[Bob status] ADVENTURE");
		stg.v.isStarted = true;
		run("Bob die", "Bob respawn");
		has(run("Bob status"), "[Bob status] SPECTATOR");
	}

	@Test
	public void disableResetsRecipesAndKicksEveryone() throws Exception {
		boot("Pub: false");
		run("join Alice op", "join Bob");
		// Shutting down disables the plug-in, which kicks every player with the end message and
		// empties the server's recipe list.
		server.shutdown();
		String out = String.join("\n", server.output());
		has(out, "[Alice kick] Merci d'avoir joué, la partie est terminée !", "[Bob kick] Merci d'avoir joué, la partie est terminée !");
		assertTrue(server.getRecipes().isEmpty());
	}
}
