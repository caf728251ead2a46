/*
 * Drives /htg cooldown on the console server with the op Admin and C1 to C23 online. JUnit runs
 * the methods in name order, so the tests go start/stop, force, quit, then the real start. All of
 * them share one server and the same players, and each leaves the cooldown stopped except the
 * last, which starts the game. stopCooldown checks two things after a stop: the countdown thread
 * has ended and the started flag is false.
 */
package fr.brarevel.nico.hypertaupegun;

import static fr.brarevel.nico.hypertaupegun.Htg.contains;
import static fr.brarevel.nico.hypertaupegun.Htg.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/** /htg cooldown with 24 players: start, already running, unknown, force, stop, a quit that cancels it, then the start. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class CooldownTest {

	@BeforeClass
	public static void start() throws Exception {
		Htg.start();
		// Admin plus C1 to C23 makes 24 online, the number the countdown asks for.
		Htg.join("Admin", Htg.names("C", 1, 23));
	}

	@AfterClass
	public static void stop() {
		Htg.stop();
	}

	private static void stopCooldown() {
		server.run("Admin /htg cooldown stop");
		assertFalse(Htg.plugin.v.cooldown.isAlive());
		assertFalse(Htg.plugin.v.started);
	}

	@Test
	public void cooldownStartStopAndUnknown() throws Exception {
		// Output piles up across tests, so the wait is for one more matching line than were
		// already printed.
		int announced = Htg.count("^\\[broadcast\\] Le jeu commence dans 2 minutes\\.");
		server.run("Admin /htg cooldown start");
		Htg.await("^\\[broadcast\\] Le jeu commence dans 2 minutes\\.", announced + 1, 5000);
		// The remaining seconds show as the XP level and on the sidebar, and 110 to 129 means the
		// countdown is running.
		Htg.until("C5 status", "level 1[12]\\d exp (1|0\\.9\\d) .*\\n(.*\\n)*\\[C5 sidebar\\] -> 1[12]\\d <-", 3000);
		contains(server.run("Admin /htg cooldown start"), "Le cooldown est déjà lancer, vous pouvez faire :", "/htg cooldown stop");
		contains(server.run("Admin /htg cooldown what"), "Commande inconnue !", "/htg cooldown force");
		stopCooldown();
		Htg.until("C1 status", "level 0 exp 0 .*\\n(.*\\n)*\\[C1 sidebar\\] En attente\\.\\.\\.: 0", 3000);
	}

	@Test
	public void forceRunsFastDownToTenSeconds() {
		server.run("Admin /htg cooldown force");
		// no announcement between 120 and 10
		server.waitFor("^\\[broadcast\\] Le jeu commence dans 10 secondes\\.", 4000);
		// Force jumps straight to ten seconds, so neither the one-minute nor the thirty-second
		// announcement was ever printed.
		assertEquals(0, Htg.count("^\\[broadcast\\] Le jeu commence dans (1 minute|30 secondes)"));
		contains(server.run("Admin /htg cooldown force"), "Le cooldown est inferieur à 10 secondes.");
		stopCooldown();
	}

	@Test
	public void quittingBelow24PlayersCancelsTheCountdown() throws Exception {
		server.run("Admin /htg cooldown start");
		Htg.until("C2 status", "level 1[12]\\d", 3000);
		// Online drops to 23, under 24, so the countdown aborts; C23 rejoins so the last test
		// starts from 24 again.
		server.run("quit C23");
		server.waitFor("^\\[broadcast\\] Impossible de lancer la partie, trop peux de joueurs\\.", 3000);
		Htg.poll(() -> !Htg.plugin.v.cooldown.isAlive(), 2000);
		server.run("join C23");
	}

	@Test
	public void startFillsTheTeamsWithThePlayersLeft() throws Exception {
		// 30 online let team 1 take 5; back at 24, the five other teams get the 19 left
		for (String x : Htg.names("X", 1, 6))
			server.run("join " + x);
		// Slot 0 is the team 1 item, so these five take team 1 while 30 players are online.
		for (String p : new String[] {"Admin", "C1", "C2", "C3", "C4"})
			server.run(p + " use 0");
		for (String x : Htg.names("X", 1, 6))
			server.run("quit " + x);
		Htg.startGame("Admin");
		assertEquals(24, Htg.plugin.v.allPlayersInGame.size());
	}
}
