/*
 * Checks the plug-in before any game starts, on one console server shared by every test. It covers
 * what enabling sets up, the lobby and its team items, choosing a team, the /htg and mole
 * commands, and the lobby's protections and chat. Each test joins players under new names, and
 * they stay online, so team and online counts carry over from one test to the next.
 */
package fr.brarevel.nico.hypertaupegun;

import static fr.brarevel.nico.hypertaupegun.Htg.contains;
import static fr.brarevel.nico.hypertaupegun.Htg.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.Difficulty;
import org.bukkit.Material;
import org.bukkit.World;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** The plug-in before the game starts: enable, the lobby and its items, the teams, the commands. */
public class LobbyTest {

	@BeforeClass
	public static void start() throws Exception {
		Htg.start();
	}

	@AfterClass
	public static void stop() {
		Htg.stop();
	}

	@Test
	public void enableSetsUpWorldsRecipesLobbyAndChunks() {
		// Everything printed since the server started, so the enable banner is still there.
		String all = String.join("\n", server.output());
		contains(all, "| HyperTaupeGun 1.0            Alex |", "Terminer                      Success");
		for (World w : Bukkit.getWorlds()) {
			assertEquals(Difficulty.PEACEFUL, w.getDifficulty());
			assertEquals(6000, w.getTime());
			assertEquals("false", w.getGameRuleValue("doDaylightCycle"));
		}
		String recipes = server.run("recipes");
		// One shapeless recipe and one shaped recipe are added, and no recipe uses BLAZE_ROD.
		contains(recipes, "shapeless SPECKLED_MELON x1 <- GOLD_BLOCK MELON", "shaped COMPASS x1 <- CIE/IRI/BIF");
		assertFalse(recipes, recipes.contains("BLAZE_ROD"));
		server.waitFor("Génération du lobby terminer", 5000);
		// Glass at -20 200 -20 marks the lobby, while 0 203 0, above the spawn point, stays air.
		contains(server.run("block world -20 200 -20"), "STAINED_GLASS");
		contains(server.run("block world 0 203 0"), "AIR");
		// spawn box of TEAM1 (800, 201, 800): glass of its colour 1
		contains(server.run("block world 780 200 780"), "STAINED_GLASS 1");
		server.waitFor("^\\[HyperTaupeGun - MAP\\] Génération des chunks du spawn 1 : \\d+%", 5000);
	}

	@Test
	public void joinPutsThePlayerInTheLobbyWithTheTeamItems() {
		server.run("join Jules");
		// A new player is put in adventure mode at the lobby centre, 0 202 0, with no team.
		contains(server.run("Jules status"), "ADVENTURE health 20/20 food 20", "at world 0 202 0", "[Jules sidebar] Equipe 1: 0",
				"[Jules sidebar] En attente...: 0");
		server.run("wait 0.5");
		// Slot n holds the item for team n + 1, so slot 0 is team 1 and slot 5 is team 6; slot 7
		// is the random choice.
		contains(server.run("Jules look"), "0: INK_SACK x1 data 14 \"Rejoindre l'équipe 1\"", "5: INK_SACK x1 data 11 \"Rejoindre l'équipe 6\"",
				"7: INK_SACK x1", "\"Equipe aléatoire\"", "22: COMMAND x1 \"--> 2048 <--\"", "helmet: STAINED_GLASS");
		server.waitFor("^\\[Jules tab\\] HyperTaupeGun +- +1\\.0 \\| ", 5000);
		server.waitFor("^\\[Jules actionbar\\] HyperTaupeGun +- +v 1\\.0", 5000);
	}

	@Test
	public void teamItemsChooseAFullOrTheSameTeamAndTheRandomItemLeaves() {
		Htg.join("Tom", "Tim", "Tia", "Tad");
		// Choosing a team teleports the player to that team's spawn, which for team 3 is -800 201
		// 800.
		for (String n : new String[] {"Tom", "Tim", "Tia"})
			contains(server.run(n + " use 2"), "[" + n + "] Vous avez choisis l'équipe 3", "[" + n + " teleport] world -800 201 800");
		contains(server.run("Tom use 2"), "[Tom] Vous êtes déjà dans cette équipe !");
		// With the players online at this point, three members already fill team 3.
		contains(server.run("Tad use 2"), "[Tad] Cette équipe est pleine !");
		contains(server.run("Tad status"), "[Tad sidebar] Equipe 3: 3");
		server.run("wait 0.5");
		// The random item takes Tom out of team 3 and back to the lobby centre, which frees the
		// place Tad then gets.
		contains(server.run("Tom use 7"), "[Tom teleport] world 0 202 0");
		assertFalse(HTGTeam.TEAM3.getPlayers().contains("Tom"));
		contains(server.run("Tad use 2"), "[Tad] Vous avez choisis l'équipe 3");
	}

	@Test
	public void quittingFreesTheTeamSlot() {
		server.run("join Quentin");
		server.run("Quentin use 3");
		contains(server.run("Quentin status"), "Equipe 4: 1");
		String out = server.run("quit Quentin");
		// The usual leave message is not printed.
		assertFalse(out, out.contains("left the game"));
		assertFalse(HTGTeam.TEAM4.getPlayers().contains("Quentin"));
		server.run("join Quinn");
		// Quinn, the next player to join, sees team 4 empty again.
		contains(server.run("Quinn status"), "Equipe 4: 0");
	}

	@Test
	public void htgBeforeTheStartOnlyKnowsTheCooldown() {
		Htg.join("Adam", "Abel");
		// Adam is op but fewer than 24 players are online, so start and force both refuse.
		contains(server.run("Adam /htg cooldown start"), "Commande impossible !", "Il dois y avoir au moins 24 joueurs.");
		contains(server.run("Adam /htg cooldown force"), "Il dois y avoir au moins 24 joueurs.");
		contains(server.run("Adam /htg cooldown stop"), "Le cooldown n'est pas lancer, vous pouvez faire :", "/htg cooldown start");
		contains(server.run("Adam /htg cooldown foo"), "Commande inconnue !", "/htg cooldown stop");
		contains(server.run("Adam /htg party pause"), "Commande inconnue !", "[Adam] /htg cooldown");
		// Abel joined without op, so he lacks the permission.
		contains(server.run("Abel /htg cooldown start"), "Désolez, vous n'avez pas les permissions.");
		// /htg refuses the console because it is not a player.
		contains(server.run("console /htg"), "[console] Vous devez étre un joueur.");
		assertFalse(Htg.plugin.v.cooldown.isAlive());
	}

	@Test
	public void moleCommandsWaitForTheStart() {
		server.run("join Mia");
		for (String c : new String[] {"/claim", "/t salut", "/reveal", "/superreveal"})
			contains(server.run("Mia " + c), "[Mia] La partie nest pas lancer !");
	}

	@Test
	public void privateMessagesAreBlocked() {
		Htg.join("Paul", "Pia");
		// Both the short and the namespaced private-message commands are cancelled.
		for (String c : new String[] {"/msg Pia hello", "/tell Pia hello", "/r hello", "/minecraft:tell Pia hello", "/reply hello"})
			contains(server.run("Paul " + c), "[Paul command] cancelled");
		contains(server.run("Paul /reveal"), "La partie nest pas lancer !");
	}

	@Test
	public void lobbyKeepsItemsBlocksAndPlayersSafe() {
		Htg.join("Lea", "Leo");
		server.run("Leo use 4");
		contains(server.run("Lea drop 0"), "[Lea drop] cancelled");
		contains(server.run("Lea pickup GOLDEN_APPLE"), "[Lea pickup] cancelled");
		Bukkit.getWorld("world").getBlockAt(0, 199, 5).setType(Material.GLOWSTONE);
		// Breaking a block in the lobby is cancelled, and the block stays in place.
		contains(server.run("Lea break 0 199 5"), "Les potions de niveau II sont désactivés.", "[Lea break] cancelled");
		contains(server.run("block world 0 199 5"), "GLOWSTONE");
		// A fall brings the player back instead of hurting them: Lea, with no team, goes to the
		// lobby centre and Leo to team 5's spawn at -300 201 150.
		contains(server.run("Lea fall"), "[Lea teleport] world 0 202 0", "[Lea damage] cancelled");
		contains(server.run("Leo fall"), "[Leo teleport] world -300 201 150", "[Leo damage] cancelled");
		contains(server.run("Lea hit Leo"), "[Leo damage] cancelled");
	}

	@Test
	public void lobbyChatFormats() {
		Htg.join("Chloe", "Cyril");
		server.run("Cyril use 5");
		contains(server.run("Chloe say salut"), "[Cyril] Chloe : salut");
		// A % in the message comes through unchanged.
		contains(server.run("Cyril say 100% prêt"), "[Chloe] Cyril : 100% prêt");
	}

	@Test
	public void easterEggNeedsItsClicksInOrder() {
		server.run("join Eva");
		String out = "";
		// This sequence contains the winning order once, so the message must appear exactly once;
		// splitting with limit -1 counts every occurrence.
		for (int slot : new int[] {25, 18, 20, 25, 18, 25, 20})
			out += server.run("Eva click " + slot) + "\n";
		assertEquals(out, 1, out.split("Tu as touvé un des Easter Eggs", -1).length - 1);
		contains(out, "[Eva click] cancelled", "H._._._._._._._._");
		// Only the output of the last click is kept, and a shorter sequence ending the same way
		// finds no egg.
		for (int slot : new int[] {25, 18, 25, 20})
			out = server.run("Eva click " + slot);
		assertFalse(out, out.contains("Easter"));
	}

	@Test
	public void motdCountsThePlayersMissingOnceTheChunksAreLoaded() throws Exception {
		// Chunk pre-loading must finish first, and the wait allows a full minute.
		server.waitFor("chargement automatique des chunks est désactiver", 60000);
		// spawn 1 (800, 800) lies in chunk 50 50
		assertTrue(Bukkit.getWorld("world").isChunkLoaded(50, 50));
		String ping = Htg.until("ping", "Le jeu peux commencer", 2000);
		Matcher m = Pattern.compile("HyperTaupeGun - Demo-Team Sam \\| Le jeu peux commencer dans (\\d+) joueurs \\[(\\d+)/24\\]").matcher(ping);
		assertTrue(ping, m.find());
		// The players still missing plus the players online make 24.
		assertEquals(24, Integer.parseInt(m.group(1)) + Integer.parseInt(m.group(2)));
		assertEquals(Bukkit.getOnlinePlayers().size(), Integer.parseInt(m.group(2)));
	}
}
