/*
 * Plays one game to its end and exercises /htg party on the console server, with Alice as op and
 * P1 to P23. The tests run in name order, so the win check comes before pause, resume and stop.
 * The last test ends with the server shutting down, which leaves nothing running after it.
 */
package fr.brarevel.nico.hypertaupegun;

import static fr.brarevel.nico.hypertaupegun.Htg.contains;
import static fr.brarevel.nico.hypertaupegun.Htg.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.bukkit.Bukkit;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** The last living team wins; /htg party pause, resume and stop: the end countdown, then the server stops and onDisable kicks everyone. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EndTest {

	@BeforeClass
	public static void start() throws Exception {
		Htg.start();
		// Teams fill in join order, four each: team 1 is Alice and P1 to P3, and team 6 is P20 to
		// P23.
		Htg.join("Alice", Htg.names("P", 1, 23));
		Htg.startGame("Alice");
	}

	@AfterClass
	public static void stop() {
		Htg.stop();
	}

	@Test
	public void lastTeamWithLivingPlayersWins() {
		for (String p : Htg.names("P", 4, 22))
			server.run(p + " die");
		// P4 to P22 are dead, but team 6 still has P23, so no team has won yet.
		assertEquals(0, Htg.count("a gagné"));
		contains(server.run("P23 die"), "[broadcast] L'équipe 6 ne possède plus aucuns joueurs !", "[broadcast] L'équipe 1 a gagné !",
				"[Alice sound] ENDERDRAGON_DEATH", "[P23 sound] ENDERDRAGON_DEATH");
		assertEquals(1, Htg.count("a gagné"));
	}

	@Test
	public void partyPauseResumeThenStopEndsTheServer() throws Exception {
		contains(server.run("Alice /htg party resume"), "Commande impossible !", "La partie n'est pas en pause, vous pouvez faire :");
		contains(server.run("Alice /htg party pause"), "[broadcast] Partie en pause : Un administrateur viens de mettre le jeu sur pause",
				"[P3 title] Partie en pause | Un administrateur viens de mettre le jeu sur pause", "La partie est en pause.");
		String again = server.run("Alice /htg party pause");
		contains(again, "Commande impossible !", "La partie est déjà en pause, vous pouvez faire :", "/htg party resume");
		assertFalse(again, again.contains("Partie en pause"));
		// While the game is paused, player movement is cancelled.
		contains(server.run("P3 move"), "[P3 move] cancelled");
		// the clock is frozen
		int minutes = Htg.plugin.v.game.minutes;
		// clock leaves the next tick one minute away, so if the count is still unchanged after 1.3
		// s the clock is frozen.
		Htg.clock(minutes, 10);
		server.run("wait 1.3");
		assertEquals(minutes, Htg.plugin.v.game.minutes);
		contains(server.run("Alice /htg party resume"), "[broadcast] Reprise de la partie", "La partie a été relancer.");
		assertFalse(server.run("P3 move").contains("cancelled"));
		// After resume, the pending minute is counted within 3 s.
		Htg.poll(() -> Htg.plugin.v.game.minutes == minutes + 1, 3000);

		contains(server.run("Alice /htg party stop"), "[broadcast] Fin de la partie", "[P3 title] Fin de la partie | Un administrateur viens d'arreter le jeu.",
				"La partie a été arrêter.");
		server.waitFor("^\\[broadcast\\] Arrêt du serveur dans 10 secondes\\.\\.\\.", 4000);
		server.waitFor("^\\[server\\] Disabling HyperTaupeGun v1\\.0", 12000);
		server.waitFor("^\\[P3 kick\\] Le serveur s'arrête, merci d'avoir joué à l'HyperTaupeGun !", 2000);
		server.waitFor("^\\[server\\] Stopped", 2000);
		// Disabling removes the recipes and kicks every player.
		assertTrue(Bukkit.getServer().getRecipes().isEmpty());
		assertTrue(Bukkit.getOnlinePlayers().isEmpty());
	}
}
