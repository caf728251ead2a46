/*
 * Drives the admin mole commands by hand on a started game of the 24 MolesTest players, with Bob
 * as op. Setting game.minutes directly moves past each minute gate without waiting for the clock.
 * A single test runs the whole sequence because the super-mole steps need the moles drawn first.
 */
package fr.brarevel.nico.hypertaupegun;

import static fr.brarevel.nico.hypertaupegun.Htg.contains;
import static fr.brarevel.nico.hypertaupegun.Htg.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** /htg taupes and /htg supertaupes: generate, list and alert, and their minute gates. */
public class MoleAdminTest {

	@BeforeClass
	public static void start() throws Exception {
		Htg.start();
		// The join order is the same as in MolesTest, so team 1 is Bob to Bobo and team 6 is Fox
		// to Foxtrot.
		Htg.join(MolesTest.PLAYERS[0], Arrays.copyOfRange(MolesTest.PLAYERS, 1, MolesTest.PLAYERS.length));
		Htg.startGame("Bob");
	}

	@AfterClass
	public static void stop() {
		Htg.stop();
	}

	@Test(timeout = 30000)
	public void taupesThenSupertaupesGenerateListAndAlert() {
		// At minute 51 generate refuses, and at 52 it runs.
		Htg.plugin.v.game.minutes = 51;
		contains(server.run("Bob /htg taupes generate"), "Les taupes peuvent être générés seulement à 50 minutes de jeu");
		Htg.plugin.v.game.minutes = 52;
		contains(server.run("Bob /htg taupes generate"), "Commande exécutée !", "[TAUPES1] ", "[TAUPES3] ");
		// two different moles from each team, dealt in turn to TAUPES1, 2, 3
		List<String> t1 = HTGTeam.TAUPES1.getPlayers(), t2 = HTGTeam.TAUPES2.getPlayers(), t3 = HTGTeam.TAUPES3.getPlayers();
		Set<String> all = new HashSet<>();
		for (List<String> t : Arrays.asList(t1, t2, t3))
			all.addAll(t.subList(0, 4));
		assertEquals(t1 + " " + t2 + " " + t3, 12, all.size());
		// Team by team, the moles are dealt to TAUPES1, 2 and 3 in rotation, so team 1's two moles
		// come first in TAUPES1 and TAUPES2 and team 6's two come last in TAUPES2 and TAUPES3.
		assertTrue(HTGTeam.TEAM1.getPlayers().containsAll(Arrays.asList(t1.get(0), t2.get(0))));
		assertTrue(HTGTeam.TEAM6.getPlayers().containsAll(Arrays.asList(t2.get(3), t3.get(3))));
		// The kit follows the mole's position in its mole team: the first gets KIT1 and the fourth
		// KIT4.
		assertEquals("KIT1", Htg.plugin.v.kits.get(t1.get(0)).toString());
		assertEquals("KIT4", Htg.plugin.v.kits.get(t3.get(3)).toString());
		contains(server.run("Bob /htg taupes list"), "Equipe de Taupes 1 :", "- " + t1.get(0) + " [KIT1]", "Equipe de Taupes 3 :",
				"- " + t3.get(2) + " [KIT3]");
		String out = server.run("Bob /htg taupes alert");
		contains(out, "Les taupes on reéuent des messages.");
		for (String mole : all)
			contains(out, "[" + mole + "] Vous étes une taupe !");
		// the draw ends whatever names the team holds
		for (int i = 0; i < 4; i++)
			contains(server.run("Bob /htg taupes generate"), "Commande exécutée !");

		Htg.plugin.v.game.minutes = 71;
		contains(server.run("Bob /htg supertaupes generate"), "Les supertaupes peuvent étre générés seulement é 70 minutes de jeu");
		// Before the super draw, the list reports the moles as not yet defined.
		contains(server.run("Bob /htg supertaupes list"), "Les taupes n'ont pas encore été définies !");
		Htg.plugin.v.game.minutes = 72;
		out = server.run("Bob /htg supertaupes generate");
		for (int n = 1; n <= 3; n++) {
			String s = HTGTeam.valueOf("SUPERTAUPE" + n).getPlayers().get(0);
			// Each super mole is picked from the mole team with the same number.
			assertTrue(HTGTeam.valueOf("TAUPES" + n).getPlayers().contains(s));
			contains(out, "[Bob] [SUPERTAUPE" + n + "] " + s, "[" + s + "] Vous étes une super taupe !");
		}
		String sup = HTGTeam.SUPERTAUPE2.getPlayers().get(0);
		contains(server.run("Bob /htg supertaupes list"), "SuperTaupe 2 :", "- " + sup);
		contains(server.run("Bob /htg supertaupes alert"), "[" + sup + "] Vous devez gagner seul", "Les supertaupes on reéuent des messages.");
	}
}
