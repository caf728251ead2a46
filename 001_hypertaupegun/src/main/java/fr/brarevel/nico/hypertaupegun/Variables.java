/*
 * Holds the shared state of one plugin instance, read and written by the game thread and other
 * classes through the plugin's v field. The constructor creates the board, collections, flags, the
 * Game and the Cooldown. onEnable must run once the worlds exist, since it builds the scoreboard,
 * the lobby location, the spawn points and the random team helper, and reads the Language setting
 * from the config.
 */
package fr.brarevel.nico.hypertaupegun;

import fr.brarevel.nico.hypertaupegun.utils.GameBoard;
import fr.brarevel.nico.hypertaupegun.utils.Kit;
import fr.brarevel.nico.hypertaupegun.utils.RandomTeam;
import fr.brarevel.nico.hypertaupegun.utils.TeamBoard;
import fr.brarevel.nico.hypertaupegun.utils.WorldManager;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class Variables
{
    public WorldManager wm;
    public Location lobby;
    public Scoreboard s;
    public TeamBoard tb;
    public GameBoard gb;

    /**
     * Maps player names to their kit; filled when taupes are picked.
     */
    public HashMap<String, Kit> kits;

    public ArrayList<Location> spawns;

    public Game game;
    public Cooldown cooldown;

    public RandomTeam randomTeam;

    public String langue;

    // Read by the clock thread, which waits while the game is paused (move false).
    public volatile boolean move;
    public boolean enabled;
    /**
     * Set to true when episode 2 begins.
     */
    public boolean pvp;
    public boolean damage;

    /**
     * Set to true when Game.run starts.
     */
    public boolean started = false;

    public HashMap<String, String> report;

    /**
     * Names of every team member at the start of the match.
     */
    public ArrayList<String> allPlayersInGame;

    public Variables(HyperTaupeGun p) {
        this.damage = false;
        this.gb = new GameBoard(p);
        this.kits = new HashMap<>();
        // The Game thread is created here but not started.
        this.game = new Game(p);
        this.cooldown = new Cooldown(p);
        this.spawns = new ArrayList<>();
        this.move = true;
        this.pvp = false;
        this.report = new HashMap<>();
        this.enabled = false;
        this.allPlayersInGame = new ArrayList<>();
    }

    public void onEnable(HyperTaupeGun p) {
        ScoreboardManager sm = Bukkit.getScoreboardManager();
        this.s = sm.getNewScoreboard();


        // The lobby sits at 0, 202, 0 in the overworld, also where spectators are sent at start.
        lobby = new Location(p.getServer().getWorld("world"), 0, 202, 0);

        // Spawns
        spawns.add(new Location(Bukkit.getWorld("world"), 800, 201, 800));
        spawns.add(new Location(Bukkit.getWorld("world"), -800, 201, -800));
        spawns.add(new Location(Bukkit.getWorld("world"), -800, 201, 800));
        spawns.add(new Location(Bukkit.getWorld("world"), 800, 201, -800));
        spawns.add(new Location(Bukkit.getWorld("world"), -300, 201, 150));
        spawns.add(new Location(Bukkit.getWorld("world"), 150, 201, -300));

        this.randomTeam = new RandomTeam(p);

        langue = p.getConfig().getString("Language");
    }
}
