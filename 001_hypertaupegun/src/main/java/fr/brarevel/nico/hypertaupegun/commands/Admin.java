/*
 * Handles the plugin's administration command for operators, with a different set of subcommands
 * before and after the game starts. Before `p.v.started` is set, only `cooldown stop|start|force`
 * is accepted; once it is set, only `party pause|resume|stop`, `taupes generate|list|alert` and
 * `supertaupes generate|list|alert` are. Every branch reads or replaces state reached through
 * `p.v` (cooldown, game, move flag, kits map) or the `HTGTeam` constants. Mole selection writes
 * `TAUPES1`–`TAUPES3` and the kit map, and the `list`/`alert` subcommands only read those results
 * back. Every path ends by returning true.
 */
package fr.brarevel.nico.hypertaupegun.commands;

import fr.brarevel.nico.hypertaupegun.Cooldown;
import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;
import fr.brarevel.nico.hypertaupegun.utils.HTGTeam;
import fr.brarevel.nico.hypertaupegun.utils.Kit;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Stateless apart from the injected plugin reference, so one instance can serve every invocation
 * of the command.
 */
public class Admin implements CommandExecutor
{
	/**
	 * HyperTaupeGun instance given at construction; each subcommand reaches the shared cooldown,
	 * game and kit state through it, so it must be set before the command runs.
	 */
	private HyperTaupeGun p;
	
	/**
	 * Keeps the instance passed by whoever registers this executor; nothing is copied or read
	 * here.
	 */
	public Admin(HyperTaupeGun p)
	{
		this.p = p;
	}
	
	/**
	 * Dispatches on the sender type, operator status, whether the game has started, then `args[0]`
	 * and `args[1]`, in that order. Each failed check sends a framed block of chat lines listing
	 * the valid subcommands. Help lines are coloured green when the subcommand can run in the
	 * current state and red when it cannot. For example `/label cooldown` with no second word
	 * during the lobby prints stop in red and start/force in green if the cooldown is not running.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		// Only a Player can receive the framed replies below; console and command blocks fall
		// through to the single plain message at the end.
		if (sender instanceof Player)
		{
			Player player = (Player) sender;
			// Operator status is the only permission check; no permission node is consulted.
			if (sender.isOp())
			{
				// The same command name offers different subcommand trees: the lobby tree here and
				// the in-game tree in the else branch further down.
				if (!p.v.started)
				{
					// With no arguments at all, the else branch at the bottom of this block prints
					// the lobby help.
					if (args.length > 0)
					{
						// `cooldown` is the only lobby subcommand; equalsIgnoreCase means
						// `COOLDOWN` or `Cooldown` match too.
						if (args[0].equalsIgnoreCase("cooldown"))
						{
							if (args.length > 1)
							{
								if (args[1].equalsIgnoreCase("stop"))
								{
									// Stopping is only attempted when the current cooldown object
									// reports it is alive; otherwise the admin is told to use
									// start or force instead.
									if (p.v.cooldown.isAlive())
									{
										// The cooldown is cancelled with false and then replaced,
										// so a later `start` finds a fresh, unstarted object in
										// `p.v.cooldown` rather than the cancelled one.
										p.v.cooldown.cancel(false);
										p.v.cooldown = new Cooldown(p);
									}
									else
									{
										// No confirmation is sent after a successful stop; this
										// error block is only reached when nothing was running.
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "Le cooldown n'est pas lancer, vous pouvez faire :");
										player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" start");
										player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" force");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
								}
								else if (args[1].equalsIgnoreCase("start"))
								{
									// Counts online players by iterating, which works whether the
									// server returns an array or a collection from
									// getOnlinePlayers().
									int online = 0;
									for (Player o : Bukkit.getServer().getOnlinePlayers())
										online++;
									
									// At least 24 players must be online; with 23 the start is
									// refused and the message below is sent.
									if (online >= 24)
									{
										// A new Cooldown is created before start() so the method
										// is never called twice on the same object, even after an
										// earlier stop left a cancelled one behind.
										if (!p.v.cooldown.isAlive())
										{
											p.v.cooldown = new Cooldown(p);
											p.v.cooldown.start();
										}
										else
										{
											player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
											player.sendMessage(ChatColor.RED + "Commande impossible !");
											player.sendMessage(ChatColor.BLACK + " ");
											player.sendMessage(ChatColor.RED + "Le cooldown est déjà lancer, vous pouvez faire :");
											player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" stop");
											player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" force");
											player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
											return true;
										}
									}
									else
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "Il dois y avoir au moins 24 joueurs.");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
										return true;
									}
								}
								else if (args[1].equalsIgnoreCase("force"))
								{
									// Same 24-player minimum as `start`, counted the same way.
									int online = 0;
									for (Player o : Bukkit.getServer().getOnlinePlayers())
										online++;
									
									if (online >= 24)
									{
										// Forcing needs the cooldown's remaining `time` to be 11
										// or more; at 10 or below the request is refused with the
										// message below.
										if (p.v.cooldown.time >= 11)
										{
											// If no countdown is running, one is created and
											// started first, so force() always acts on a started
											// object held in `p.v.cooldown`.
											if (!p.v.cooldown.isAlive())
											{
												p.v.cooldown = new Cooldown(p);
												p.v.cooldown.start();
											}
									
											// Called on whichever object is now in `p.v.cooldown`,
											// which may be the one just created above.
											p.v.cooldown.force();
										}
										else
										{
											player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
											player.sendMessage(ChatColor.RED + "Commande impossible !");
											player.sendMessage(ChatColor.BLACK + " ");
											player.sendMessage(ChatColor.RED + "Le cooldown est inferieur à 10 secondes.");
											player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
											return true;
										}
									}
									else
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "Il dois y avoir au moins 24 joueurs.");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
										return true;
									}
								}
								else
								{
									// Unknown second word: the help marks stop and force green
									// while the cooldown is alive and start green only when it is
									// not.
									player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
									player.sendMessage(ChatColor.RED + "Commande inconnue !");
									player.sendMessage(ChatColor.BLACK + " ");
									if (p.v.cooldown.isAlive())
									{
										player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" stop");
										player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" start");
										player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" force");
									}
									else
									{
										player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" stop");
										player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" start");
										player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" force");
									}
									player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
								}
							}
							else
							{
								// `/label cooldown` with no second word prints the same
								// state-dependent help as an unknown one.
								player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
								player.sendMessage(ChatColor.RED + "Commande inconnue !");
								player.sendMessage(ChatColor.BLACK + " ");
								if (p.v.cooldown.isAlive())
								{
									player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" stop");
									player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" start");
									player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" force");
								}
								else
								{
									player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" stop");
									player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" start");
									player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" force");
								}
								player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
							}
						}
						else
						{
							// Any first word other than `cooldown` during the lobby lists only
							// that subcommand.
							player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
							player.sendMessage(ChatColor.RED + "Commande inconnue !");
							player.sendMessage(ChatColor.BLACK + " ");
							player.sendMessage(ChatColor.GREEN + "/"+label+" cooldown");
							player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
						}
					}
					else
					{
						player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
						player.sendMessage(ChatColor.RED + "Commande inconnue !");
						player.sendMessage(ChatColor.BLACK + " ");
						player.sendMessage(ChatColor.GREEN + "/"+label+" cooldown");
						player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
					}
				}
				else
				{
					// From here on the game has started, so the cooldown subcommands are no longer
					// reachable.
					if (args.length > 0)
					{
						// `party` controls the running game object in `p.v.game`: pause, resume or
						// stop.
						if (args[0].equalsIgnoreCase("party"))
						{
							if (args.length > 1)
							{
								if (args[1].equalsIgnoreCase("pause"))
								{
									// Pausing is refused while the game is paused: pause clears
									// v.move and resumeGame() sets it again.
									if (p.v.move)
									{
										// The reason string is passed to the game's pause(); the
										// admin's confirmation is only sent after that call
										// returns.
										p.v.game.pause("Un administrateur viens de mettre le jeu sur pause");
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.GREEN + "Commande exécutée !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.GREEN + "La partie est en pause.");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
									else
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "La partie est déjà en pause, vous pouvez faire :");
										player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" resume");
										player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" stop");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
								}
								else if (args[1].equalsIgnoreCase("resume"))
								{
									// Resume is refused unless the game is paused: pause clears
									// v.move and resumeGame() sets it again.
									if (p.v.move)
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "La partie n'est pas en pause, vous pouvez faire :");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" pause");
										player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" stop");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
									else
									{
										// resumeGame() is expected to set `v.move` again, which is
										// what makes a second resume report that the game is not
										// paused.
										p.v.game.resumeGame();
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.GREEN + "Commande exécutée !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.GREEN + "La partie a été relancer.");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
								}
								else if (args[1].equalsIgnoreCase("stop"))
								{
									// Stop is not gated on any state; it cancels the game with a
									// reason whether or not it is paused.
									p.v.game.cancel("Un administrateur viens d'arreter le jeu.");
									player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
									player.sendMessage(ChatColor.GREEN + "Commande exécutée !");
									player.sendMessage(ChatColor.BLACK + " ");
									player.sendMessage(ChatColor.GREEN + "La partie a été arrêter.");
									player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
								}
								else
								{
									player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
									player.sendMessage(ChatColor.RED + "Commande inconnue !");
									player.sendMessage(ChatColor.BLACK + " ");
									// The help here decides colours from the game's
									// isInterrupted() rather than from `v.move`, which the pause
									// and resume branches use.
									if (p.v.game.isInterrupted())
									{
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" resume");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" pause");
									}
									else
									{
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" pause");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" resume");
									}
									player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" stop");
									player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
								}
							}
							else
							{
								// `/label party` alone prints the same help as an unknown party
								// subcommand.
								player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
								player.sendMessage(ChatColor.RED + "Commande inconnue !");
								player.sendMessage(ChatColor.BLACK + " ");
								if (p.v.game.isInterrupted())
								{
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" resume");
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" pause");
								}
								else
								{
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" pause");
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" resume");
								}
								player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" stop");
								player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
							}
						}
						else if (args[0].equalsIgnoreCase("taupes"))
						{
							if (args.length > 1)
							{
								if (args[1].equalsIgnoreCase("generate"))
								{
									// The game must be alive and `minutes` must be at least 52
									// (strictly greater than 51) before moles can be drawn.
									if (p.v.game.isAlive() && p.v.game.minutes > 51)
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.GREEN + "Commande exécutée !");
										player.sendMessage(ChatColor.BLACK + " ");
										
										// Collects mole names in team order: one from each
										// non-empty regular team, then a second one from any team
										// with two or more players.
										ArrayList<String> list = new ArrayList<String>();
										for (HTGTeam team : HTGTeam.values())
										{
											// Only constants whose name contains `TEAM` are drawn
											// from, so the mole and super-mole teams themselves
											// never supply candidates.
											if (team.toString().contains("TEAM"))
												if (team.getPlayers().size() > 0)
												{
													// The first pick is added even for a one-player
													// team, so every non-empty regular team yields at
													// least one mole.
													String t1 = team.getTaupe();
													list.add(t1);
													
													String t2 = null;
													// A second, different mole is only drawn when the
													// team has at least two members; otherwise there
													// would be no other name for the loop below to
													// reach.
													if (team.getPlayers().size() > 1)
													{
														t2 = team.getTaupe();
														// This loop repeats getTaupe() until the second
														// pick is not the first one.
														while (t2.equals(t1))
														{
															t2 = team.getTaupe();
														}
														
														list.add(t2);
													}
												}
										}
										
										// Deals the collected names round-robin into TAUPES1,
										// TAUPES2, TAUPES3. For example [a, b, c, d, e] gives a→1,
										// b→2, c→3, d→1, e→2. Because the two picks of one team
										// are consecutive in the list, they always land in
										// different mole teams.
										int o = 1;
										while (!list.isEmpty())
										{
											String t = list.get(0);
											
											HTGTeam team = null;
											if (o == 1)
												team = HTGTeam.TAUPES1;
											else if (o == 2)
												team = HTGTeam.TAUPES2;
											else if (o == 3)
											{
												team = HTGTeam.TAUPES3;
												// Resetting to 0 here and the `o++` below bring the
												// counter back to 1, so the cycle is 1, 2, 3, 1, …
												o = 0;
											}
											
											
											// Removing from the head only after adding keeps the
											// loop running until every collected name has been
											// placed.
											team.addTaupe(t);
											list.remove(0);
											o++;
										}
										
										// The second pass walks every TAUPES team, briefs each
										// online member and hands out kits.
										for (HTGTeam team : HTGTeam.values())
										{
											// Filtering on `TAUPES` skips the regular teams and
											// also the `SUPERTAUPE` + number constants used later,
											// whose names contain `TAUPE` but not `TAUPES`.
											if (team.toString().contains("TAUPES"))
											{
												// Kit counter restarts at 0 for each mole team, so
												// kit numbering is per team.
												int ii = 0;
												for (String taupe : team.getPlayers())
												{
													// The lookup is by name, and only online players are
													// messaged; offline moles still receive a kit entry
													// and appear in the admin's list.
													if (Bukkit.getServer().getPlayer(taupe) != null && Bukkit.getServer().getPlayer(taupe).isOnline())
													{
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.GOLD + "---------------------------------------------");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Vous étes une taupe !");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Vous devez gagner avec votre équipe de taupes.");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Voici les commandes que tu peux faire :");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "/claim - Drop un kit.");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "/reveal - Permet d'aller dans le channel TeamSpeak de taupes, de te révéler et de drop une pomme d'or.");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "/t <message> - Chat de taupes.");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.GOLD + "---------------------------------------------");
													}
													
													ii++;
													
													// Kits cycle per team: the 1st member gets KIT1, 2nd
													// KIT2, 3rd KIT3, 4th KIT4, and a 5th gets KIT1
													// again after the reset below.
													Kit kit = Kit.KIT1;
													if (ii == 2)
														kit = Kit.KIT2;
													else if (ii == 3)
														kit = Kit.KIT3;
													else if (ii == 4)
														kit = Kit.KIT4;
													
													player.sendMessage(ChatColor.AQUA + "["+team.toString()+"] "+ChatColor.GREEN + taupe+ChatColor.RED+" ["+kit.toString()+"]");
													// The kit is stored by player name in `p.v.kits`,
													// which `taupes list` reads back; a name already
													// present is overwritten.
													p.v.kits.put(taupe, kit);
													
													// Resetting after the fourth member wraps the next
													// assignment back to KIT1.
													if (ii == 4)
														ii = 0;
												}
											}
										}
										
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
										return true;
									}
									else
									{
										// Refused whenever the game is not alive or is at minute
										// 51 or earlier.
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "Les taupes peuvent être générés seulement à 50 minutes de jeu");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
								}
								else if (args[1].equalsIgnoreCase("list"))
								{
									// Uses the same game-alive and minute condition as generate,
									// so the list can be requested even if generate was never run;
									// teams then print empty.
									if (p.v.game.isAlive() && p.v.game.minutes > 51)
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.GREEN + "Commande exécutée !");
										int number = 1;
										for (HTGTeam team : HTGTeam.values())
										{
											if (team.toString().contains("TAUPES"))
											{
												player.sendMessage(ChatColor.BLACK + " ");
												player.sendMessage(ChatColor.GOLD + "Equipe de Taupes "+ChatColor.RED+number+ChatColor.GOLD+" :");
												for (String taupe : team.getPlayers())
												{
													// A mole with no entry in the kit map is shown as
													// ERREUR instead of failing.
													Kit kit = p.v.kits.get(taupe);
													String kit_value = "ERREUR";
													if (kit != null)
														kit_value = kit.toString();
													
													player.sendMessage(ChatColor.DARK_GREEN + "- " + ChatColor.GREEN + taupe + ChatColor.AQUA+" ["+kit_value+"]");
												}
												
												number++;
											}
										}
										
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
										return true;
									}
									else
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "Les taupes n'ont pas encore été définies !");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
								}
								else if (args[1].equalsIgnoreCase("alert"))
								{
									// Alert resends the mole briefing to current TAUPES members
									// without changing any team or kit.
									if (p.v.game.isAlive() && p.v.game.minutes > 51)
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.GREEN + "Commande exécutée !");
										player.sendMessage(ChatColor.BLACK + " ");
										
										// Only online members are messaged; offline ones are
										// skipped silently.
										for (HTGTeam team : HTGTeam.values())
										{
											if (team.toString().contains("TAUPES"))
											{
												for (String taupe : team.getPlayers())
												{
													if (Bukkit.getServer().getPlayer(taupe) != null && Bukkit.getServer().getPlayer(taupe).isOnline())
													{
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.GOLD + "---------------------------------------------");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Vous étes une taupe !");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Vous devez gagner avec votre équipe de taupes.");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Voici les commandes que tu peux faire :");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "/claim - Drop un kit.");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "/reveal - Permet d'aller dans le channel TeamSpeak de taupes, de te révéler et de drop une pomme d'or.");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "/t <message> - Chat de taupes.");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.GOLD + "---------------------------------------------");
													}
												}
											}
										}
										
										player.sendMessage(ChatColor.GREEN + "Les taupes on reéuent des messages.");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
										return true;
									}
									else
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "Les taupes n'ont pas encore été définies !");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
								}
								else
								{
									player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
									player.sendMessage(ChatColor.RED + "Commande inconnue !");
									player.sendMessage(ChatColor.BLACK + " ");
									// Help colours follow the same game-alive and over-51-minutes
									// condition that the taupes subcommands check.
									if (p.v.game.isAlive() && p.v.game.minutes > 51)
									{
										player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" list");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" generate");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" alert");
									}
									else
									{
										player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" list");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" generate");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" alert");
									}
									player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
								}
							}
							else
							{
								player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
								player.sendMessage(ChatColor.RED + "Commande inconnue !");
								player.sendMessage(ChatColor.BLACK + " ");
								if (p.v.game.isAlive() && p.v.game.minutes > 51)
								{
									player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" list");
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" generate");
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" alert");
								}
								else
								{
									player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" list");
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" generate");
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" alert");
								}
								player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
							}
						}
						else if (args[0].equalsIgnoreCase("supertaupes"))
						{
							if (args.length > 1)
							{
								if (args[1].equalsIgnoreCase("generate"))
								{
									// Super moles need the game alive and `minutes` at least 72
									// (strictly greater than 71).
									if (p.v.game.isAlive() && p.v.game.minutes > 71)
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.GREEN + "Commande exécutée !");
										player.sendMessage(ChatColor.BLACK + " ");
										
										// The n-th TAUPES constant in declaration order feeds
										// SUPERTAUPEn, starting at 1.
										int st = 1;
										for (HTGTeam team : HTGTeam.values())
										{
											if (team.toString().contains("TAUPES"))
											{
												// One member per mole team is picked with getTaupe()
												// and briefed if online.
												String taupe = team.getTaupe();
												if (Bukkit.getServer().getPlayer(taupe) != null && Bukkit.getServer().getPlayer(taupe).isOnline())
												{
													Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.GOLD + "---------------------------------------------");
													Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Vous étes une super taupe !");
													Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Vous devez gagner seul");
													Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Voici la nouvelle commandes que tu peux faire :");
													Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "/superreveal - Te réléver supertaupe.");
													Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.GOLD + "---------------------------------------------");
												}
												
												// Enum valueOf throws IllegalArgumentException when
												// no constant has that name, so a `SUPERTAUPE`n
												// constant must exist for every TAUPES team.
												HTGTeam.valueOf("SUPERTAUPE"+st).addTaupe(taupe);
												
												// The admin sees each pick tagged with its
												// super-mole team number.
												player.sendMessage(ChatColor.AQUA + "[SUPERTAUPE"+st+"] " + taupe);
												
												st++;
											}
										}
										
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
										return true;
									}
									else
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "Les supertaupes peuvent étre générés seulement é 70 minutes de jeu");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
								}
								else if (args[1].equalsIgnoreCase("list"))
								{
									// Same game-alive and minute condition as supertaupes
									// generate; lists every constant whose name contains
									// `SUPERTAUPE`.
									if (p.v.game.isAlive() && p.v.game.minutes > 71)
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.GREEN + "Commande exécutée !");
										int number = 1;
										for (HTGTeam team : HTGTeam.values())
										{
											// Number shown is a running count of matching teams,
											// not parsed from the constant's name.
											if (team.toString().contains("SUPERTAUPE"))
											{
												player.sendMessage(ChatColor.BLACK + " ");
												player.sendMessage(ChatColor.GOLD + "SuperTaupe "+ChatColor.RED+number+ChatColor.GOLD+" :");
												for (String taupe : team.getPlayers())
												{
													player.sendMessage(ChatColor.DARK_GREEN + "- " + ChatColor.GREEN + taupe);
												}
												
												number++;
											}
										}
										
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
										return true;
									}
									else
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "Les taupes n'ont pas encore été définies !");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
								}
								else if (args[1].equalsIgnoreCase("alert"))
								{
									// Resends the super-mole briefing to online members only; team
									// membership is unchanged.
									if (p.v.game.isAlive() && p.v.game.minutes > 71)
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.GREEN + "Commande exécutée !");
										player.sendMessage(ChatColor.BLACK + " ");
										
										for (HTGTeam team : HTGTeam.values())
										{
											if (team.toString().contains("SUPERTAUPE"))
											{
												for (String taupe : team.getPlayers())
												{
													if (Bukkit.getServer().getPlayer(taupe) != null && Bukkit.getServer().getPlayer(taupe).isOnline())
													{
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.GOLD + "---------------------------------------------");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Vous étes une super taupe !");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Vous devez gagner seul");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "Voici la nouvelle commandes que tu peux faire :");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.RED + "/superreveal - Te réléver supertaupe.");
														Bukkit.getServer().getPlayer(taupe).sendMessage(ChatColor.GOLD + "---------------------------------------------");
													}
												}
											}
										}
										
										player.sendMessage(ChatColor.GREEN + "Les supertaupes on reéuent des messages.");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
										return true;
									}
									else
									{
										player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
										player.sendMessage(ChatColor.RED + "Commande impossible !");
										player.sendMessage(ChatColor.BLACK + " ");
										player.sendMessage(ChatColor.RED + "Les supertaupes n'ont pas encore été définies !");
										player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
									}
								}
								else
								{
									player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
									player.sendMessage(ChatColor.RED + "Commande inconnue !");
									player.sendMessage(ChatColor.BLACK + " ");
									// Help colours follow the same game-alive and over-71-minutes
									// condition as the supertaupes subcommands.
									if (p.v.game.isAlive() && p.v.game.minutes > 71)
									{
										player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" list");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" generate");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" alert");
									}
									else
									{
										player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" list");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" generate");
										player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" alert");
									}
									player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
								}
							}
							else
							{
								player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
								player.sendMessage(ChatColor.RED + "Commande inconnue !");
								player.sendMessage(ChatColor.BLACK + " ");
								if (p.v.game.isAlive() && p.v.game.minutes > 71)
								{
									player.sendMessage(ChatColor.GREEN + "/"+label+" "+args[0]+" list");
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" generate");
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.GREEN + "/"+label+" "+args[0]+" alert");
								}
								else
								{
									player.sendMessage(ChatColor.RED + "/"+label+" "+args[0]+" list");
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" generate");
									player.sendMessage(ChatColor.AQUA + "[EVITER] " + ChatColor.RED + "/"+label+" "+args[0]+" alert");
								}
								player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
							}
						}
						else
						{
							// An unknown in-game first word lists the three in-game subcommand
							// groups.
							player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
							player.sendMessage(ChatColor.RED + "Commande inconnue !");
							player.sendMessage(ChatColor.BLACK + " ");
							player.sendMessage(ChatColor.GREEN + "/"+label+" party");
							player.sendMessage(ChatColor.GREEN + "/"+label+" taupes");
							player.sendMessage(ChatColor.GREEN + "/"+label+" supertaupes");
							player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
						}
					}
					else
					{
						player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
						player.sendMessage(ChatColor.RED + "Commande inconnue !");
						player.sendMessage(ChatColor.BLACK + " ");
						player.sendMessage(ChatColor.GREEN + "/"+label+" party");
						player.sendMessage(ChatColor.GREEN + "/"+label+" taupes");
						player.sendMessage(ChatColor.GREEN + "/"+label+" supertaupes");
						player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
					}
				}
			}
			else
			{
				// A player who is not an operator gets this refusal whatever arguments were given.
				player.sendMessage(ChatColor.GOLD + "---------- HyperTaupGun -- Administration ----------");
        		player.sendMessage(ChatColor.RED + "Désolez, vous n'avez pas les permissions.");
        		player.sendMessage(ChatColor.GOLD + "-----------------------------------------------");
			}
		}
		else
			sender.sendMessage("Vous devez étre un joueur.");

		// Returning true on every path stops Bukkit from printing the command's usage text, so all
		// feedback comes from the messages above.
		return true;
	}
}
