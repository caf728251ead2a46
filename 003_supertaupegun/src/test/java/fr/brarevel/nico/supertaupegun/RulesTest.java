/*
 * Checks the refusals and edge rules that the jobs depend on: the order of the start checks, how
 * team and border commands reject bad input, when mole commands open, and how moles and kits are
 * shared out among many teams. It uses the same console server harness, typing lines, reading what
 * they print and inspecting stg.v. Two tests set isStarted and game.minutes directly to place the
 * game at a chosen minute.
 */
package fr.brarevel.nico.supertaupegun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

/** The rules and refusals the jobs rest on. */
public class RulesTest extends ServerTest {

	@Test
	public void startRefusals() throws Exception {
		boot("Pub: false");
		run("join Alice op", "join Bob", "join Carol", "Alice /stg team create &c Rouges", "Alice /stg team create &9 Bleus",
				"Alice /stg team join Alice Rouges", "Alice /stg team join Bob Rouges", "Alice /stg team join Carol Bleus");
		// Every team under two players is named.
		String out = run("Alice /stg start");
		has(out, "[Alice] L'équipe Bleus doit avoir au moins deux joueurs.");
		hasNot(out, "Rouges doit");
		run("join Dave", "Alice /stg team join Dave Bleus", "join Eve", "join Finn");
		// Once every team has two players, the next check lists the online players who have no
		// team, one per line.
		has(run("Alice /stg start"), "[Alice] Ces joueurs n'ont pas d'équipe :\n[Alice] Eve\n[Alice] Finn");
		// One spawn for two teams is refused, and the refusal leaves the game unstarted.
		run("quit Eve", "quit Finn", "Alice /stg addSpawn");
		has(run("Alice /stg start"), "[Alice] Il faut au moins autant de spawns que d'équipes.");
		assertFalse(stg.v.isStarted);
		run("Alice /stg addSpawn");
		has(run("Alice /stg start"), "[broadcast] La partie commence, bonne chance !");
	}

	@Test
	public void teamCreateRefusals() throws Exception {
		boot("Pub: false");
		run("join Alice op", "Alice /stg team create &c Rouges");
		String colors = "[Alice] Colors : &a, &b, &c, &d, &e, &f, &0, &1, &2, &3, &4, &5, &6, &7, &8, &9";
		// A colour needs the "&" and one of the listed codes; both bad forms answer with the list.
		has(run("Alice /stg team create c Verts"), colors);
		has(run("Alice /stg team create &z Verts"), colors);
		has(run("Alice /stg team create &c Verts"), "[Alice] Cette couleur est déjà prise.");
		has(run("Alice /stg team create &a Rouges"), "[Alice] Ce nom d'équipe est déjà pris.");
		// A missing name gets the usage line.
		has(run("Alice /stg team create &a"), "[Alice] Commande invalide : /stg team create &<color> <name>");
		// None of the refused commands added a team or used a colour.
		assertEquals(Arrays.asList("Rouges"), stg.v.teamsList);
		assertEquals(Arrays.asList("&c"), stg.v.teamColor);
	}

	@Test
	public void teamJoinRefusals() throws Exception {
		boot("Pub: false");
		run("join Alice op", "Alice /stg team create &c Rouges");
		// A player must be online to be added.
		has(run("Alice /stg team join Zoe Rouges"), "[Alice] Ce joueur n'est pas connecté.");
		has(run("Alice /stg team join Alice Verts"), "[Alice] Cette équipe n'existe pas.");
		has(run("Alice /stg team join Alice"), "[Alice] Commande invalide : /stg team join <player> <team>");
		// All three refusals leave the team empty.
		assertTrue(stg.v.teamsData.get("Rouges").isEmpty());
	}

	@Test
	public void setBorderNeedsANumber() throws Exception {
		boot("Pub: false");
		run("join Alice op");
		String usage = "[Alice] Commande invalide : /stg setBorder <longeur>";
		has(run("Alice /stg setBorder"), usage);
		// A missing or non-numeric length gets the usage line, and the stored border stays at the
		// default of 2000.
		has(run("Alice /stg setBorder grand"), usage);
		assertEquals(2000, stg.v.border, 0);
		// The world border keeps the server's size of 60000000, so neither refused command reached
		// the world.
		has(run("border world"), "[border] world size 60000000");
	}

	@Test
	public void moleCommandsRefuseConsoleAndBeforeTheStart() throws Exception {
		boot("Pub: false");
		run("join Bob");
		for (String c : new String[] {"t salut", "claim", "reveal", "superreveal"}) {
			// Each command first refuses the console, then refuses a player while the game is not
			// started.
			has(run("console /" + c), "Vous devez être un joueur.");
			has(run("Bob /" + c), "[Bob] La partie n'est pas lancée !");
		}
	}

	@Test
	public void moleCommandsWaitForTheirMinute() throws Exception {
		boot("Pub: false", "Times:", "  Taupes: 3", "  SuperTaupes: 5");
		run("join Bob");
		stg.v.isStarted = true;
		// With Taupes 3 and SuperTaupes 5, moles are not yet chosen at minute 2 but are at minute
		// 4, and super moles are not chosen at minute 4 but are at minute 5.
		stg.v.game.minutes = 2;
		for (String c : new String[] {"t salut", "claim", "reveal"})
			has(run("Bob /" + c), "[Bob] Les taupes n'ont pas encore été choisies !");
		stg.v.game.minutes = 4;
		has(run("Bob /superreveal"), "[Bob] Les super taupes n'ont pas encore été choisies !");
		for (String c : new String[] {"t salut", "claim", "reveal"})
			has(run("Bob /" + c), "[Bob] Vous n'êtes pas une taupe.");
		stg.v.game.minutes = 5;
		has(run("Bob /superreveal"), "[Bob] Vous n'êtes pas une super taupe.");
	}

	@Test
	public void molesSplitInHalvesAndKitsGoRoundRobin() throws Exception {
		boot("Pub: false", "Episode: \"00:00\"", "Times:", "  Taupes: 1", "  SuperTaupes: 2");
		String[] colours = {"&a", "&b", "&c", "&d", "&e"};
		run("join Op op");
		for (int t = 0; t < 5; t++) {
			// Each round adds one team, one spawn and two players, giving five teams of two and
			// five spawns; Op then joins T0.
			run("Op /stg team create " + colours[t] + " T" + t, "Op /stg addSpawn", "join P" + t + "a", "join P" + t + "b",
					"Op /stg team join P" + t + "a T" + t, "Op /stg team join P" + t + "b T" + t);
		}
		run("Op /stg team join Op T0", "Op /stg start");
		server.waitFor("T'es la super taupe", 6000);
		// With 5 teams, 2 moles go to taupes 1 and 3 to taupes 2.
		assertEquals(2, stg.v.taupes1.size());
		assertEquals(3, stg.v.taupes2.size());
		// Kits are numbered from KIT1 within each list in pick order, so taupes 1's second mole
		// gets KIT2 and taupes 2's third gets KIT3.
		assertEquals(Kit.KIT2, stg.v.kits.get(stg.v.taupes1.get(1)));
		assertEquals(Kit.KIT3, stg.v.kits.get(stg.v.taupes2.get(2)));
		assertTrue(stg.v.taupes2.contains(stg.v.supertaupe2));
		// Teams are read in order: T0 and T1 give taupes 1, and T2 to T4 give taupes 2, so its
		// third mole comes from T4.
		assertTrue(stg.v.teamsData.get("T4").containsPlayer(stg.v.taupes2.get(2)));
	}

	@Test
	public void recipesFollowTheConfig() throws Exception {
		// With strength on and compass off, only the melon recipe is listed; neither the blaze-rod
		// recipe nor the compass recipe appears.
		boot("Pub: false", "Item:", "  strength: true", "  compass: false");
		String out = run("recipes");
		has(out, "SPECKLED_MELON x1 <- GOLD_BLOCK MELON");
		hasNot(out, "BLAZE_ROD", "COMPASS");
	}
}
