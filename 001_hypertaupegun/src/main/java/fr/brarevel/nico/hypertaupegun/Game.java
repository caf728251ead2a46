/*
 * Runs one match on its own thread. run sets up the worlds and teams, then loops forever as a
 * countdown clock that splits play into episodes and fires timed events: damage, PvP, a border
 * shrink, the taupe pick and the super taupe pick. World and player changes are handed to the
 * server's main thread through BukkitRunnable.runTask, while broadcasts and board time updates are
 * sent straight from this thread. State is shared through p.v. run writes started, pvp and damage.
 * It polls move, so pause and resumeGame can freeze and release the clock between steps. cancel
 * stops the thread and starts EndCooldown.
 */
package fr.brarevel.nico.hypertaupegun;

import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;
import fr.brarevel.nico.hypertaupegun.utils.Kit;
import fr.brarevel.nico.hypertaupegun.utils._1_8;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Difficulty;
import org.bukkit.GameMode;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class Game extends Thread
{
    /**
     * The plugin instance; every piece of shared match state is reached through its v field.
     */
    private HyperTaupeGun p;
    /**
     * Set to 1 in run and raised each time mins drops below zero.
     */
    private int episode;
    /**
     * mins and secs hold the countdown shown on the board; within an episode mins goes from 20
     * down to -1.
     */
    private int mins;
    private int secs;
    /**
     * Counts minute steps since the start; resumeGame reads it too. It triggers damage at 2, the
     * taupe pick at 53 and the super taupe pick at 71.
     */
    public int minutes;
    /**
     * Each flag lets its pick happen once; it is cleared when the pick runs.
     */
    private boolean taupesToPick;
    private boolean superTaupesToPick;
    /**
     * Players per regular team, chosen in run from the online count.
     */
    private int teamSize;

    public Game(HyperTaupeGun p) {
        this.p = p;

        /**
         * Main Game Setup
         */
        this.minutes = 0;
        // With secs at 0, the first minute step lasts one second, after which mins is 19.
        this.mins = 20;
        this.secs = 0;
        this.taupesToPick = true;
        this.superTaupesToPick = true;
    }

    @Override
    public void run() {
        /**
         * Setup before start
         */

        p.v.randomTeam.stop();
        // Marks the match as running for the rest of the plugin.
        p.v.started = true;

        // Counts online players by walking the collection.
        int online = 0;
        for(Player ignored : Bukkit.getServer().getOnlinePlayers()) {
            online++;
        }

        // Three by default, rising with head count; for example, 31 online players give 5 and 36
        // or more give 6.
        teamSize = 3;
        if(online >= 36)
            teamSize = 6;
        else if(online >= 30)
            teamSize = 5;
        else if(online >= 24)
            teamSize = 4;

        episode = 1;

        try {
            // Board, border and player resets touch the world, so they run as one task on the main
            // server thread.
            new BukkitRunnable() {
                @Override
                public void run() {
                    Bukkit.getServer().broadcastMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "Le jeu peux avoir des roll-back & autres problèmes de lags durant les 10 premiéres minutes. Nous vous rappelons aussi que le plugin HyperTaupeGun est encore dans une phase bêta. Merci de votre compréhension et bon jeu.");
                    p.v.tb.unregister();
                    p.v.gb.display();

                    // The overworld border is 2000 wide; players get 1 damage per block beyond a
                    // 20 block buffer and a warning 10 blocks before it.
                    Bukkit.getWorld("world").getWorldBorder().setSize(2000);
                    Bukkit.getWorld("world").getWorldBorder().setDamageBuffer(20);
                    Bukkit.getWorld("world").getWorldBorder().setDamageAmount(1);
                    Bukkit.getWorld("world").getWorldBorder().setWarningDistance(10);

                    // Nether et END border
                    Bukkit.getWorld("world_nether").getWorldBorder().setSize(250);
                    Bukkit.getWorld("world_nether").getWorldBorder().setDamageBuffer(20);
                    Bukkit.getWorld("world_nether").getWorldBorder().setDamageAmount(1);
                    Bukkit.getWorld("world_nether").getWorldBorder().setWarningDistance(10);

                    Bukkit.getWorld("world_the_end").getWorldBorder().setSize(250);
                    Bukkit.getWorld("world_the_end").getWorldBorder().setDamageBuffer(20);
                    Bukkit.getWorld("world_the_end").getWorldBorder().setDamageAmount(1);
                    Bukkit.getWorld("world_the_end").getWorldBorder().setWarningDistance(10);

                    // Each online player starts empty: no experience, items or armour, full food
                    // and health, in survival mode.
                    for(Player p: Bukkit.getServer().getOnlinePlayers()) {
                        p.setExp(0);
                        p.setLevel(0);
                        p.getInventory().clear();
                        p.getInventory().setHelmet(null);
                        p.getInventory().setChestplate(null);
                        p.getInventory().setLeggings(null);
                        p.getInventory().setBoots(null);

                        // 2400 ticks at 20 ticks per second is 120 seconds; amplifier 1 is level
                        // II.
                        p.addPotionEffect(new PotionEffect(PotionEffectType.SATURATION, 2400, 1));
                        p.setFoodLevel(20);
                        p.setHealth(20);
                        p.setGameMode(GameMode.SURVIVAL);
                    }
                    // Rebuilds the board's player listing for the team size picked above.
                    p.v.gb.reloadPlayers(teamSize);
                }
            }.runTask(p);
        } catch(Exception ignored) { }

        // Collects online players who are not on any team, for the fill below.
        ArrayList<Player> noTeam = new ArrayList<>();
        for(Player p : Bukkit.getServer().getOnlinePlayers()) {
            _1_8.sendTitle(p, 20, 40, 20, ChatColor.GOLD + "HyperTaupeGun", ChatColor.GREEN + "Demo-Crew - Alex");
            _1_8.sendActionBar(p, ChatColor.AQUA + "Développeur du plugin : Jean Exemple (jexemple)");
            p.playSound(p.getLocation(), Sound.NOTE_PIANO, 1,1 );

            if(HTGTeam.getTeamOf(p) == null)
                noTeam.add(p);
        }

        // Tops up every TEAM team to teamSize players from the players who have no team, in
        // online-list order, while some are left. Anyone still left over afterwards becomes a
        // spectator.
        for(HTGTeam team : HTGTeam.values())
            if(team.toString().contains("TEAM")) {
                // Example: with teamSize 4, a team of 2 and 5 waiting players, the first 2 are
                // taken and 3 stay in the list.
                while(team.getPlayers().size() < teamSize && !noTeam.isEmpty()) {
                    team.addPlayer(noTeam.get(0));
                    noTeam.remove(noTeam.get(0));
                }
            }

        try {
            // Whoever is still waiting becomes a spectator, each through its own main thread task.
            for (final Player player : noTeam) {
                new BukkitRunnable() {
                    @Override
                    public void run() {
                        player.setGameMode(GameMode.SPECTATOR);
                        player.sendMessage(ChatColor.RED + "Désoler, vous ne pouvez pas jouer cette partie...");
                        // Fires a respawn event at the lobby so the plugin's respawn listeners
                        // handle these players.
                        Bukkit.getServer().getPluginManager().callEvent(new PlayerRespawnEvent(player, p.v.lobby, false));
                    }
                }.runTask(p);
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        p.v.wm.ungenerateLobby();

        // Records the name of every team member as a player of this match.
        for(HTGTeam team : HTGTeam.values())
            for(String s : team.getPlayers())
                p.v.allPlayersInGame.add(s);

        Bukkit.getServer().broadcastMessage(ChatColor.AQUA + "----- Le jeu a commencer -----");
        new BukkitRunnable() {
            @Override
            public void run() {
                // Every world is set to hard difficulty with no natural regeneration, no storm,
                // and time fixed at 6000 (noon) with the daylight cycle off.
                for(World w : Bukkit.getServer().getWorlds()) {
                    w.setDifficulty(Difficulty.HARD);
                    w.setGameRuleValue("doDaylightCycle", "false");
                    w.setGameRuleValue("naturalRegeneration", "false");
                    w.setStorm(false);
                    w.setTime(6000);
                }
            }
        }.runTask(p);

        // Each pass either opens a new episode or runs one minute of the countdown; any exception
        // in a pass is dropped and the loop goes on.
        while(true) {
            try {

                // Reached once mins has fallen to -1: the clock resets to 20 and the episode
                // number goes up.
                if(mins < 0) {
                    mins = 20;
                    episode++;

                    // Activer le PVP au 2ème episode
                    if(episode == 2) {
                        p.v.pvp = true;
                        Bukkit.getServer().broadcastMessage(ChatColor.RED + "Attention, le PvP est maintenant actif !");
                    }

                    // Rétrécissement de la zone au 5ème episode
                    else if(episode == 5) {
                        Bukkit.getServer().broadcastMessage(ChatColor.RED + "Les bords du monde diminuent jusqu'à -100 / 100 à l'épisode 8 !");

                        // setSize with a second argument shrinks the border over that many
                        // seconds, here 3600, on the main thread.
                        new BukkitRunnable() {
                            @Override
                            public void run() {
                                Bukkit.getWorld("world").getWorldBorder().setSize(200, 3600);

                                Bukkit.getWorld("world_nether").getWorldBorder().setSize(25, 3600);

                                Bukkit.getWorld("world_the_end").getWorldBorder().setSize(200, 3600);
                            }
                        }.runTask(p);
                    }

                    Bukkit.getServer().broadcastMessage(ChatColor.AQUA + "----- Début de l'épisode " + episode + " -----");

                    try {
                        for (Player player : Bukkit.getServer().getOnlinePlayers()) {
                            _1_8.sendFullTitle(player, 5, 15, 5, ChatColor.AQUA + "Début de l'épisode " + episode, ChatColor.GREEN + "Demo-Crew - Alex");
                            _1_8.sendActionBar(player, ChatColor.AQUA + "Développeur du plugin : Jean Exemple (jexemple)");
                        }
                    } catch(Exception ignored) { }

                    // Setting secs to 0 makes the next minute pass last one second, so the board
                    // moves from 20:00 to 19:59.
                    secs = 0;
                    p.v.gb.setTime(mins, secs);
                    p.v.gb.setEpisode(episode);
                }

                else {

                    // Takes one-second steps until secs passes below zero: 60 steps when it starts
                    // at 59 (59 down to -1), one step when it starts at 0.
                    while(secs >= 0) {
                        try {
                            sleep(1000L);
                        } catch (InterruptedException ignored) { }

                        // A pause holds the clock here, between two steps, where it holds no lock.
                        while(!p.v.move)
                            try {
                                sleep(100L);
                            } catch (InterruptedException ignored) { }

                        secs--;
                        p.v.gb.setTime(mins, secs);
                    }

                    // mins goes from 20 to -1 in 21 passes, so minutes rises by 21 per episode.
                    // Episode 1 covers minutes 1–21 and episode 3 covers 43–63, which puts the
                    // taupe pick at 53 in episode 3 and the super taupe pick at 71 in episode 4.
                    secs = 59;
                    mins--;
                    minutes++;

                    // Support for damage to activate
                    if(this.minutes == 2) {
                        Bukkit.getServer().broadcastMessage(ChatColor.RED + "Les dégats sont activés...");
                        p.v.damage = true;
                    }

                    // Random taupe selection
                    if(minutes >= 53 && taupesToPick) {
                        // Cleared first, so the pick is not run again on a later minute.
                        taupesToPick = false;
                        ArrayList<String> list = new ArrayList<>();

                        // From each regular team with players, takes up to two distinct names,
                        // keeping those whose player is online in survival.
                        for(HTGTeam team : HTGTeam.values())
                            if(team.toString().contains("TEAM") && team.getPlayers().size() > 0) {
                                String t1 = team.getTaupe();

                                try {
                                    if(Bukkit.getServer().getPlayer(t1) != null) {
                                        if (Bukkit.getServer().getPlayer(t1).getGameMode().equals(GameMode.SURVIVAL))
                                            list.add(t1);
                                    }
                                } catch(Exception e) {
                                    // If the lookup throws, the name is kept anyway.
                                    list.add(t1);
                                    e.printStackTrace();
                                }

                                String t2 = null;
                                if(team.getPlayers().size() > 1) {
                                    t2 = team.getTaupe();
                                    // Draws again until the second pick is not the first.
                                    while (t2.equals(t1))
                                        t2 = team.getTaupe();

                                    try {
                                        if(Bukkit.getServer().getPlayer(t2) != null) {
                                            if (Bukkit.getServer().getPlayer(t2).getGameMode().equals(GameMode.SURVIVAL))
                                                list.add(t2);
                                        }
                                    } catch(Exception e) {
                                        list.add(t2);
                                        e.printStackTrace();
                                    }
                                }
                            }

                        // Deals the picked names out in list order to TAUPES1, TAUPES2 and TAUPES3
                        // in turn. Example: five names go to 1, 2, 3, 1, 2; o is reset to 0 at 3
                        // so the increment below brings it back to 1.
                        int o = 1;
                        while(!list.isEmpty()) {
                            HTGTeam team = null;
                            String t = list.get(0);

                            if(o == 1)
                                team = HTGTeam.TAUPES1;

                            else if(o == 2)
                                team = HTGTeam.TAUPES2;

                            else if(o == 3) {
                                team = HTGTeam.TAUPES3;
                                o = 0;
                            }

                            team.addTaupe(t);
                            list.remove(t);
                            o++;
                        }

                        // Every online player gets the announcement title and sound.
                        try {
                            Bukkit.getServer().broadcastMessage(ChatColor.RED + "Les Taupes ont été désignés !");
                            for (Player p : Bukkit.getServer().getOnlinePlayers()) {
                                _1_8.sendTitle(p, 20, 40, 20, ChatColor.GOLD + "Attention ! ", ChatColor.RED + "Les Taupes ont été désignés !");
                                _1_8.sendActionBar(p, ChatColor.AQUA + "Développeur du plugin : Jean Exemple (jexemple)");
                                p.playSound(p.getLocation(), Sound.NOTE_PIANO, 1, 1);

                                if (HTGTeam.getTeamOf(p) == null)
                                    noTeam.add(p);
                            }
                        } catch(Exception ignored) { }

                        // Briefs each online player found on a TAUPES or SUPERTAUPE team;
                        // stripping TAUPES from the name leaves the team number, for example
                        // TAUPES2 shows 2.
                        for(Player player : Bukkit.getServer().getOnlinePlayers()) {
                            HTGTeam team = null;
                            for(HTGTeam t : HTGTeam.values())
                                if((t.toString().contains("TAUPES") || t.toString().contains("SUPERTAUPE")) && t.getPlayers().contains(player.getName()))
                                    team = t;

                            if(team != null) {
                                player.sendMessage(ChatColor.GOLD + "---------------------------------------------");
                                player.sendMessage(ChatColor.RED + "Vous étes une taupe de l'équipe de taupe " + ChatColor.GOLD + team.toString().replace("TAUPES", "") + ChatColor.RED + " !");
                                player.sendMessage(ChatColor.RED + "Vous devez gagner avec votre équipe de taupes.");
                                player.sendMessage(ChatColor.RED + "Voici les commandes que tu peux faire :");
                                player.sendMessage(ChatColor.RED + "/claim - Drop un kit.");
                                player.sendMessage(ChatColor.RED + "/reveal - Permet d'aller dans le channel TeamSpeak de taupes, de te révéler et de drop une pomme d'or.");
                                player.sendMessage(ChatColor.RED + "/t <message> - Chat de taupes.");
                                player.sendMessage(ChatColor.GOLD + "---------------------------------------------");
                            }
                        }

                        // Gives each member of a team whose name contains TAUPES a kit by
                        // position, cycling 1 to 4. Example: five members get KIT1, KIT2, KIT3,
                        // KIT4, KIT1, since ii resets to 0 after 4.
                        for(HTGTeam team : HTGTeam.values())
                            if(team.toString().contains("TAUPES")) {
                                int ii = 0;
                                for(String taupe : team.getPlayers()) {
                                    ii++;
                                    Kit kit = Kit.KIT1;

                                    if(ii == 2)
                                        kit = Kit.KIT2;

                                    else if(ii == 3)
                                        kit = Kit.KIT3;

                                    else if(ii == 4) {
                                        kit = Kit.KIT4;
                                        ii = 0;
                                    }

                                    // The kit is keyed by player name.
                                    p.v.kits.put(taupe, kit);
                                }
                            }
                    }

                    else if(minutes >= 71 && superTaupesToPick) {
                        // Runs only once the taupe pick is done, because it sits in the else
                        // branch of that test.
                        try {
                            Bukkit.getServer().broadcastMessage(ChatColor.RED + "Les Super Taupes ont été désignés  ");
                            for (Player p : Bukkit.getServer().getOnlinePlayers()) {

                                // Send Title
                                _1_8.sendTitle(p, 20, 40, 20, ChatColor.GOLD + "Attention ! ", ChatColor.RED + "Les Super Taupes ont été désignés !");
                                _1_8.sendActionBar(p, ChatColor.AQUA + "Développeur du plugin : Jean Exemple (jexemple)");
                                p.playSound(p.getLocation(), Sound.NOTE_PIANO, 1, 1);

                                if (HTGTeam.getTeamOf(p) == null)
                                    noTeam.add(p);
                            }
                        } catch(Exception ignored) { }

                        // Cleared before the teams are walked, so a failure below does not lead to
                        // a retry.
                        superTaupesToPick = false;

                        // Numbers the super taupe teams: the first team whose name contains TAUPES
                        // feeds SUPERTAUPE1, the next SUPERTAUPE2, and so on.
                        int st = 1;
                        for(HTGTeam team : HTGTeam.values())
                            if(team.toString().contains("TAUPES")) {
                                String taupe = team.getTaupe();

                                // The briefing is sent only when the chosen player is online; the
                                // name is added to the super taupe team either way.
                                if (Bukkit.getServer().getPlayer(taupe) != null && Bukkit.getServer().getPlayer(taupe).isOnline()) {
                                    Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.GOLD + "---------------------------------------------");
                                    Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Vous étes une super taupe !");
                                    Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Vous devez gagner seul");
                                    Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Voici la nouvelle commandes que tu peux faire :");
                                    Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "/superreveal - Te réléver supertaupe.");
                                    Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.GOLD + "---------------------------------------------");
                                }

                                HTGTeam.valueOf("SUPERTAUPE" + st).addTaupe(taupe);
                                st++;
                            }
                    }

                    // Pushes the new minute to the board after any events of this pass.
                    p.v.gb.setTime(mins, secs);
                }
            } catch(Exception ignored) { }
        }
    }

    /**
     * Turns off damage and the move flag that the clock thread polls between steps.
     */
    public void pause(String message) {
        p.v.damage = false;
        p.v.move = false;

        Bukkit.getServer().broadcastMessage(ChatColor.RED + "Partie en pause : " + message);

        for(Player p : Bukkit.getServer().getOnlinePlayers())
            _1_8.sendTitle(p, 5, 60, 5, ChatColor.RED + "Partie en pause", ChatColor.RED + message);

        // The clock thread waits at its next step (see run), so it is never stopped while it
        // holds a lock. The timer stays frozen until resumeGame is called.
    }

    /**
     * Reverses pause: turns damage back on once it is due (from minute 2) and movement, so the
     * clock thread goes on where it stopped.
     */
    public void resumeGame() {
        // Damage comes back only from minute 2, so a match paused at minute 1 resumes with damage
        // still off.
        p.v.damage = minutes >= 2;
        p.v.move = true;

        Bukkit.getServer().broadcastMessage(ChatColor.GREEN + "Reprise de la partie");
        for(Player p : Bukkit.getServer().getOnlinePlayers())
            _1_8.sendTitle(p, 5, 15, 5, ChatColor.GREEN + "Reprise de la partie");
    }

    /**
     * Stops the clock thread at once, turns damage back on, and tells every player the match is
     * over with the given reason.
     */
    public void cancel(String message) {
        this.stop();

        p.v.damage = true;

        Bukkit.getServer().broadcastMessage(ChatColor.RED + "Fin de la partie");

        for(Player p : Bukkit.getServer().getOnlinePlayers())
            _1_8.sendTitle(p, 5, 15, 5, ChatColor.RED + "Fin de la partie", ChatColor.RED + message);

        // Creates an EndCooldown to run the end of the match.
        new EndCooldown();
    }

}
