/*
 * Lets the game clock draw the moles, then checks their commands and the super-mole draw. The game
 * has the 24 PLAYERS in six teams of four, plus Zed, a 25th player left out of the game. The setup
 * waits for the draw and copies the three mole teams into drawn, which every test reads. The
 * copies keep the order of the draw even after reveal and the super draw change the teams.
 */
package fr.brarevel.nico.hypertaupegun;

import static fr.brarevel.nico.hypertaupegun.Htg.contains;
import static fr.brarevel.nico.hypertaupegun.Htg.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;
import fr.brarevel.nico.hypertaupegun.utils.Kit;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Item;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The moles drawn by the clock at minute 53, their commands, and the super moles at minute 71. */
public class MolesTest {

	/**
	 * Each team's names contain its first name ("Bob", "Bobby", ...): the second mole must only differ from the first.
	 */
	static final String[] PLAYERS = {"Bob", "Bobby", "Bobbie", "Bobo", "Ann", "Annie", "Anna", "Annabel", "Cid", "Cidou", "Cidre", "Cida",
			"Dee", "Deedee", "Deer", "Deena", "Eli", "Elie", "Elias", "Elise", "Fox", "Foxy", "Foxie", "Foxtrot"};
	/** The TAUPES1-3 members as drawn. */
	static final List<List<String>> drawn = new ArrayList<>();

	@BeforeClass
	public static void start() throws Exception {
		Htg.start();
		Htg.join(PLAYERS[0], java.util.Arrays.copyOfRange(PLAYERS, 1, PLAYERS.length));
		server.run("join Zed");
		// The minutes are set before the start so that the first clock tick afterwards reaches
		// minute 53, where the moles are drawn.
		Htg.plugin.v.game.minutes = 52;
		Htg.startGame("Bob");
		server.waitFor("^\\[broadcast\\] Les Taupes ont été désignés !", 10000);
		// Twelve kits mean each of the twelve moles has been given one.
		Htg.poll(() -> Htg.plugin.v.kits.size() == 12, 3000);
		for (HTGTeam t : new HTGTeam[] {HTGTeam.TAUPES1, HTGTeam.TAUPES2, HTGTeam.TAUPES3})
			drawn.add(new ArrayList<>(t.getPlayers()));
	}

	@AfterClass
	public static void stop() {
		Htg.stop();
	}

	/**
	 * Counts dropped item entities of that material in the overworld.
	 */
	private static int dropped(Material m) {
		int n = 0;
		for (Item i : Bukkit.getWorld("world").getDroppedItems())
			if (i.getItemStack().getType() == m)
				n++;
		return n;
	}

	@Test
	public void twoDifferentMolesATeamAreDrawnAtMinute53() throws Exception {
		Set<String> all = new HashSet<>();
		for (List<String> team : drawn) {
			assertEquals(drawn.toString(), 4, team.size());
			all.addAll(team);
		}
		assertEquals(drawn.toString(), 12, all.size());
		// PLAYERS[4t] to PLAYERS[4t + 3] form team t + 1, and exactly two of each team must be
		// moles; for example, t = 5 checks Fox to Foxtrot.
		for (int t = 0; t < 6; t++) {
			int fromTeam = 0;
			for (int i = 0; i < 4; i++)
				if (all.contains(PLAYERS[4 * t + i]))
					fromTeam++;
			assertEquals(drawn.toString(), 2, fromTeam);
		}
		for (int n = 0; n < 3; n++)
			for (String mole : drawn.get(n))
				Htg.await("^\\[" + mole + "\\] Vous étes une taupe de l'équipe de taupe " + (n + 1) + " !", 1, 2000);
		// The kit follows the mole's position in its mole team: the first gets KIT1 and the fourth
		// KIT4.
		assertEquals(Kit.KIT1, Htg.plugin.v.kits.get(drawn.get(0).get(0)));
		assertEquals(Kit.KIT4, Htg.plugin.v.kits.get(drawn.get(2).get(3)));
		assertEquals(12, Htg.plugin.v.kits.size());
	}

	@Test
	public void claimDropsTheKitOnce() {
		String mole = drawn.get(0).get(0);
		contains(server.run(mole + " /claim"), "[" + mole + "] Vous avez reçu votre Kit.");
		// The kit drops as items on the ground, so a second /claim must not add another TNT.
		assertEquals(1, dropped(Material.TNT));
		contains(server.run(mole + " /claim"), "[" + mole + "] Vous avez déjà pris votre kit !");
		assertEquals(1, dropped(Material.TNT));
		contains(server.run("Zed /claim"), "[Zed] Vous n'êtes pas une taupe.");
	}

	@Test
	public void tTalksToTheMoleTeamOnly() {
		String mole = drawn.get(1).get(0);
		String out = server.run(mole + " /t on attaque ce soir");
		// Every member of TAUPES2 gets the line prefixed with the sender's name, and the first
		// TAUPES1 mole gets nothing.
		for (String m : drawn.get(1))
			contains(out, "[" + m + "] [" + mole + "] on attaque ce soir");
		assertFalse(out, out.contains("[" + drawn.get(0).get(0) + "]"));
		contains(server.run("Zed /t coucou"), "[Zed] Vous n'êtes pas une taupe.");
	}

	@Test
	public void revealAnnouncesTheMoleOnce() {
		String mole = drawn.get(2).get(1);
		int apples = dropped(Material.GOLDEN_APPLE);
		// A reveal is broadcast with a sound and drops one golden apple.
		contains(server.run(mole + " /reveal"), "[broadcast] " + mole + " est une taupe !", "[Zed sound] BAT_DEATH");
		assertEquals(apples + 1, dropped(Material.GOLDEN_APPLE));
		// The revealed mole now shows TAUPES3 as its team.
		contains(server.run(mole + " status"), "[" + mole + " team] TAUPES3");
		contains(server.run(mole + " /reveal"), "[" + mole + "] Vous vous êtes déjà révélé !");
		contains(server.run("Zed /reveal"), "[Zed] Vous n'êtes pas une Taupe.");
	}

	@Test
	public void superMolesAreDrawnAtMinute71AndRevealFrom74() throws Exception {
		// Minute 70 with the next tick one minute away brings minute 71 and the super draw.
		Htg.clock(70, 10);
		server.waitFor("^\\[broadcast\\] Les Super Taupes ont été désignés", 3000);
		// The broadcast can come before the teams are filled, so this waits until SUPERTAUPE3 has
		// its member.
		Htg.poll(() -> !HTGTeam.SUPERTAUPE3.getPlayers().isEmpty(), 3000);
		for (int n = 1; n <= 3; n++) {
			List<String> sup = HTGTeam.valueOf("SUPERTAUPE" + n).getPlayers();
			assertEquals(1, sup.size());
			assertTrue(HTGTeam.valueOf("TAUPES" + n).getPlayers().contains(sup.get(0)));
			Htg.await("^\\[" + sup.get(0) + "\\] Vous étes une super taupe !", 1, 1000);
		}
		String sup = HTGTeam.SUPERTAUPE1.getPlayers().get(0);
		// At minute 71 /superreveal still refuses, and at 74 it works.
		contains(server.run(sup + " /superreveal"), "[" + sup + "] Les Super Taupes n'ont pas encore été definient !");
		Htg.plugin.v.game.minutes = 74;
		contains(server.run(sup + " /superreveal"), "[broadcast] " + sup + " est une Super Taupe !");
		contains(server.run(sup + " status"), "[" + sup + " team] SUPERTAUPE1");
		contains(server.run(sup + " /superreveal"), "[" + sup + "] Vous vous êtes déjà révélé !");
		contains(server.run("Zed /superreveal"), "[Zed] Vous n'êtes pas une Super Taupe.");
	}
}
