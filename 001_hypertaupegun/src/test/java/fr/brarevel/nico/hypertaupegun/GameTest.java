/*
 * Starts one full game with Alice as op, P1 to P23 and a 25th player, Zed, then checks the start,
 * the damage and PvP gates, deaths, the spectator's player selector, chat and the mole commands.
 * The setup runs the real countdown but shortens it by setting the cooldown time after each
 * announcement. All the tests share this one game, and some of them move its clock.
 */
package fr.brarevel.nico.hypertaupegun;

import static fr.brarevel.nico.hypertaupegun.Htg.contains;
import static fr.brarevel.nico.hypertaupegun.Htg.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** 24 players and a spectator: the countdown, the start, and the game's first episodes. */
public class GameTest {

	@BeforeClass
	public static void start() throws Exception {
		Htg.start();
		Htg.join("Alice", Htg.names("P", 1, 23));
		server.run("join Zed");
		// The countdown, with its clock moved on between the announcements.
		server.run("Alice /htg cooldown start");
		// Each pair is {time to set, announcement to wait for}: after "2 minutes" (120) the time
		// jumps to 61, so "1 minute" prints about a second later; after "10 secondes" it jumps to
		// 4, leaving 3, 2 and 1.
		int[][] steps = {{61, 120}, {31, 60}, {11, 30}, {4, 10}};
		for (int[] step : steps) {
			server.waitFor("^\\[broadcast\\] Le jeu commence dans " + (step[1] == 120 ? "2 minutes" : step[1] == 60 ? "1 minute" : step[1] + " secondes") + "\\.", 5000);
			Htg.plugin.v.cooldown.time = step[0];
		}
		server.waitFor("^\\[broadcast\\] ----- Le jeu a commencer -----", 10000);
		server.waitFor("Suppression du lobby terminer", 5000);
	}

	@AfterClass
	public static void stop() {
		Htg.stop();
	}

	@Test
	public void countdownAnnouncesThenTheGameStarts() throws Exception {
		for (String s : new String[] {"3 secondes", "2 secondes", "1 seconde"})
			server.waitFor("^\\[broadcast\\] Le jeu commence dans " + s + "\\.", 1000);
		server.waitFor("^\\[P7 title\\]   \\| 1$", 1000);
		server.waitFor("^\\[P7 title\\] HyperTaupeGun \\| Demo-Crew - Alex", 1000);
		// the teams are topped up to 4 in the online order
		assertEquals(24, Htg.plugin.v.allPlayersInGame.size());
		assertEquals(Arrays.asList("Alice", "P1", "P2", "P3"), Htg.plugin.v.allPlayersInGame.subList(0, 4));
		assertEquals(Arrays.asList("P20", "P21", "P22", "P23"), Htg.plugin.v.allPlayersInGame.subList(20, 24));
		// Zed joined 25th, after the 24 places were taken, so he stays out and becomes a
		// spectator.
		assertFalse(Htg.plugin.v.allPlayersInGame.contains("Zed"));
		server.waitFor("^\\[Zed\\] Désoler, vous ne pouvez pas jouer cette partie\\.\\.\\.", 1000);
		contains(server.run("Zed status"), "SPECTATOR", "[Zed sidebar] HyperTaupeGun", "[Zed sidebar] 4 joueurs: 4", "[Zed sidebar] 6 équipes: 3");
		contains(server.run("Zed look"), "4: COMPASS x1 \"Actions sur les joueurs\"");
		// P9 is at index 9 in join order, so it falls in the third group of four, TEAM3.
		contains(server.run("P9 status"), "SURVIVAL health 20/20", "effect SATURATION 2 2400t", "[P9 team] TEAM3");
		// The lobby glass at -20 200 -20 and the team 1 spawn box at 780 200 780 are gone once the
		// lobby is removed.
		contains(server.run("block world -20 200 -20"), "AIR");
		contains(server.run("block world 780 200 780"), "AIR");
		Htg.poll(() -> Bukkit.getWorld("world").getDifficulty() == Difficulty.HARD, 2000);
		contains(server.run("border world"), "size 2000 centre 0 0 damage 1 buffer 20 warning 10");
		contains(server.run("border world_the_end"), "size 250");
		server.waitFor("^\\[Zed sidebar\\] \\d\\d:\\d\\d: 1", 1);
		contains(server.run("ping"), "[ping] HyperTaupeGun - Demo-Team Sam | Le jeu est est cours...");
	}

	@Test
	public void damageFromMinuteTwoAndPvpFromEpisodeTwo() throws Exception {
		contains(server.run("P1 fall"), "[P1 damage] cancelled");
		// Minute 1 with the next tick one minute away brings minute 2, where damage turns on.
		Htg.clock(1, 19);
		server.waitFor("^\\[broadcast\\] Les dégats sont activés\\.\\.\\.", 3000);
		// The line is retried because damage is switched on by the plug-in's own thread; once it
		// is on, a fall costs 4 of 20 health.
		Htg.until("P1 fall", "\\[P1 damage\\] FALL 4 \\(health 16\\)", 2000);
		contains(server.run("P1 hit P5"), "[P5 damage] cancelled");
		// Minute 20 ticking over opens episode 2 and turns on PvP.
		Htg.clock(20, 0);
		server.waitFor("^\\[broadcast\\] Attention, le PvP est maintenant actif !", 3000);
		server.waitFor("^\\[broadcast\\] ----- Début de l'épisode 2 -----", 1000);
		contains(server.run("P1 hit P5"), "[P5 damage] ENTITY_ATTACK 1 by P1 (health 19)");
		Htg.until("P5 status", "\\[P5 sidebar\\] Episode 2: 5", 3000);
	}

	@Test
	public void deathLeavesAnAppleAndATeamEliminatedThenTheCompass() {
		// P20 to P23 make up team 6, so after the first three deaths P23 is left and no
		// elimination is broadcast until the fourth.
		for (String p : new String[] {"P20", "P21", "P22"})
			assertFalse(server.run(p + " die").contains("ne possède plus"));
		contains(server.run("P23 die"), "[broadcast] L'équipe 6 ne possède plus aucuns joueurs !");
		contains(server.run("P20 status"), "SPECTATOR");
		assertTrue(HTGTeam.TEAM6.getPlayers().isEmpty());
		int apples = 0;
		for (Item i : Bukkit.getWorld("world").getDroppedItems())
			if (i.getItemStack().getType() == Material.GOLDEN_APPLE)
				apples++;
		// Each of the four deaths left one golden apple.
		assertEquals(4, apples);
		server.run("P20 respawn");
		contains(server.run("P20 look"), "4: COMPASS x1 \"Actions sur les joueurs\"");
	}

	@Test
	public void playerSelectorTeleportsShowsInfosAndReports() {
		// The compass opens a 36-slot menu with one head per player in game order, so Alice is at
		// slot 0 and P1 at slot 1.
		server.run("Zed click 4");
		server.waitFor("^\\[Zed open\\] Actions vers un joueur \\(36\\)", 2000);
		server.run("wait 0.5");
		contains(server.run("Zed look"), "0: SKULL_ITEM x1 data 3 \"Alice\"", "owner Alice", "1: SKULL_ITEM x1 data 3 \"P1\"");
		// Left click teleports to the chosen player, here Alice on the team 1 spawn at 800 201
		// 800.
		contains(server.run("Zed click 0 LEFT"), "[Zed teleport] world 800 201 800", "[Zed click] cancelled");
		server.run("Zed close");
		server.run("Zed click 4");
		server.run("wait 0.3");
		// Right click closes the selector and opens Alice's 54-slot information menu.
		contains(server.run("Zed click 0 RIGHT"), "[Zed close] Actions vers un joueur");
		server.waitFor("^\\[Zed open\\] Information : Alice \\(54\\)", 2000);
		server.run("Zed close");
		server.run("Zed click 4");
		server.run("wait 0.3");
		// Middle click on P1 starts a report, and the next chat line is taken as its reason.
		contains(server.run("Zed click 1 MIDDLE"), "Entrez le motif du report dans le chat ou tapez 'non'.");
		String out = server.run("Zed say il triche");
		contains(out, "[Alice] Report de Zed vers P1 :", "[Alice] il triche", "[Zed] Report vers P1 envoyé.");
		// The report reaches Alice, the op, and not P2.
		assertFalse(out, out.contains("[P2]"));
		server.run("Zed click 4");
		server.run("wait 0.3");
		server.run("Zed click 1 MIDDLE");
		out = server.run("Zed say non");
		contains(out, "[Zed] Report vers P1 annulé.");
		assertFalse(out, out.contains("Message entrant"));
	}

	@Test
	public void chatUsesTeamsAndKeepsSpectatorsApart() {
		contains(server.run("P4 say salut"), "[Alice] P4 : salut", "[Zed] P4 : salut");
		String out = server.run("Zed say je regarde");
		// A spectator's line is cancelled as normal chat and resent with a [SPECTATEUR] tag, and
		// Alice does not receive it.
		contains(out, "[Zed] [SPECTATEUR] - Zed : je regarde", "[Zed chat] cancelled");
		assertFalse(out, out.contains("[Alice]"));
	}

	@Test
	public void moleCommandsBeforeTheMolesAreDrawn() {
		// The game has started, so these commands now refuse because the moles have not been drawn
		// yet.
		contains(server.run("P2 /claim"), "[P2] Les taupes n'ont pas encore été definient !");
		contains(server.run("P2 /t hello"), "[P2] Les taupes n'ont pas encore été definient !");
		contains(server.run("P2 /reveal"), "[P2] Les Taupes n'ont pas encore été definient !");
		contains(server.run("P2 /superreveal"), "[P2] Les Super Taupes n'ont pas encore été definient !");
		for (String c : new String[] {"taupes list", "taupes generate", "taupes alert"})
			contains(server.run("Alice /htg " + c), "Commande impossible !");
		contains(server.run("Alice /htg supertaupes list"), "Commande impossible !");
		// Once the game runs, cooldown is no longer a known /htg subcommand, and the usage lists
		// party and supertaupes instead.
		contains(server.run("Alice /htg cooldown start"), "Commande inconnue !", "/htg party", "/htg supertaupes");
	}
}
