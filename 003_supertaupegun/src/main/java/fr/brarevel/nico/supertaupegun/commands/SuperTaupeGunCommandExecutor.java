/*
 * Handles the plugin's main command for operator players, choosing a subcommand from the first
 * argument. Game control covers start, stop and shift; start first checks that every online player
 * is in a team, every team has at least two players and there are enough spawns. Setup covers team
 * create/join, addSpawn, setCenter, setLobby and setBorder. All of these read or change the shared
 * state in the plugin's v object, and the location and border settings are also written to the
 * plugin config. Non-player senders only get a console message, and the method always returns
 * true, so Bukkit never prints its own usage text.
 */
package fr.brarevel.nico.supertaupegun.commands;

import fr.brarevel.nico.supertaupegun.SuperTaupeGun;
import fr.brarevel.nico.supertaupegun.M;
import fr.brarevel.nico.supertaupegun.utils.STGTeam;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class SuperTaupeGunCommandExecutor implements CommandExecutor {

	private SuperTaupeGun p;

	public SuperTaupeGunCommandExecutor(SuperTaupeGun plugin) {
		this.p = plugin;
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (sender instanceof Player) {
			Player player = (Player) sender;

			// Only operators get past this point; any other player gets NO_PERMISSION whatever the
			// arguments.
			if (player.isOp()) {
				if (args.length > 0) {
					if (args[0].equalsIgnoreCase("help")) {
						this.showHelp(player);
					} else if (args[0].equalsIgnoreCase("start")) {
						if (!this.p.v.isStarted) {
							// everyoneInTeam turns false when some online player is in no team.
							// teamsBigEnough turns false when any team has fewer than two players.
							// Team-size failures are checked first and block the start on their own.
							boolean everyoneInTeam = true;
							ArrayList<String> noTeam = new ArrayList<String>();
							for (Player p : Bukkit.getServer().getOnlinePlayers()) {
								boolean inTeam = false;
								for (String teamString : this.p.v.teamsList) {
									if (this.p.v.teamsData.get(teamString).containsPlayer(p.getName())) {
										inTeam = true;
									}
								}

								if (!inTeam) {
									everyoneInTeam = false;
									noTeam.add(p.getName());
								}
							}

							boolean teamsBigEnough = true;
							for (String teamString : this.p.v.teamsList) {
								if (this.p.v.teamsData.get(teamString).getPlayers().size() < 2) {
									player.sendMessage(M.TEAM_PLAYERS.m(this.p).replace("<team>", teamString));
									teamsBigEnough = false;
								}
							}

							// When teams are too small, the failing teams have already been named
							// above and nothing else is reported, not even the players with no
							// team.
							if (teamsBigEnough) {
								if (everyoneInTeam) {
									// Teams with no players are dropped from both teamsList and
									// teamsData, so they do not count toward the spawn check
									// below.
									for (String teamString : this.p.v.teamsList) {
										if (this.p.v.teamsData.get(teamString).isEmpty()) {
											this.p.v.teamsList.remove(teamString);
											this.p.v.teamsData.remove(teamString);
										}
									}

									// Each remaining team needs a spawn, e.g. 3 spawns and 4 teams
									// gives MORE_SPAWNS, while 4 spawns and 4 teams starts the
									// game.
									if (this.p.v.spawns.size() >= this.p.v.teamsList.size()) {
										Bukkit.getServer().broadcastMessage(M.GO.m(this.p));
										this.p.v.game.start();
									} else {
										player.sendMessage(M.MORE_SPAWNS.m(this.p));
									}
								} else {
									player.sendMessage(M.NO_TEAM_PLAYER.m(this.p));
									for (String s : noTeam) {
										player.sendMessage(s);
									}
								}
							}
						} else {
							player.sendMessage(M.ARLREADY_START.m(this.p));
						}
					} else if (args[0].equalsIgnoreCase("stop")) {
						if (this.p.v.isStarted) {
							this.p.v.game.end();
						} else {
							player.sendMessage(M.NOT_START.m(this.p));
						}
					} else if (args[0].equalsIgnoreCase("shift")) {
						if (this.p.v.isStarted) {
							player.sendMessage(M.SHIFT.m(this.p));
							this.p.v.game.shift();
						} else {
							player.sendMessage(M.NOT_START.m(this.p));
						}
					} else if (args[0].equalsIgnoreCase("team")) {
						if (args.length > 1) {
							if (args[1].equalsIgnoreCase("create")) {
								if (args.length > 3) {
									String color = args[2];
									String name = args[3];

									// The colour must be exactly "&" plus one character from 0-9
									// or a-f; endsWith is case-sensitive, so "&A" or "&g" only get
									// the colour list.
									if (color.startsWith("&") && color.length() == 2) {
										if (color.endsWith("a") || color.endsWith("b") || color.endsWith("c") || color.endsWith("d")
												|| color.endsWith("e") || color.endsWith("f") || color.endsWith("0")
												|| color.endsWith("1") || color.endsWith("2") || color.endsWith("3")
												|| color.endsWith("4") || color.endsWith("5") || color.endsWith("6")
												|| color.endsWith("7") || color.endsWith("8") || color.endsWith("9")) {
											// Colours and names must each be unused; teamsList,
											// teamColor and teamsData are all updated together so
											// they stay in step.
											if (!this.p.v.teamColor.contains(color)) {
												if (!this.p.v.teamsList.contains(name)) {
													this.p.v.teamsList.add(name);
													this.p.v.teamColor.add(color);
													this.p.v.teamsData.put(name, new STGTeam(name, color));
													this.p.v.s.reloadTeams();

													// Swapping "&" for "§" makes the confirmation show
													// the team name in its own colour.
													player.sendMessage(M.TEAM_ADDED.m(this.p).replace("<team>",
															(color.replace("&", "§") + name)));
												} else {
													player.sendMessage(M.ARLREADY_NAME.m(this.p));
												}
											} else {
												player.sendMessage(M.ARLREADY_COLOR.m(this.p));
											}
										} else {
											player.sendMessage(
													"Colors : §a&a, §b&b, §c&c, §d&d, §e&e, §f&f, §0&0, §1&1, §2&2, §3&3, §4&4, §5&5, §6&6, §7&7, §8&8, §9&9");
										}
									} else {
										player.sendMessage(
												"Colors : §a&a, §b&b, §c&c, §d&d, §e&e, §f&f, §0&0, §1&1, §2&2, §3&3, §4&4, §5&5, §6&6, §7&7, §8&8, §9&9");
									}
								} else {
									player.sendMessage(M.INVALID_COMMAND.m(this.p)
											.replace("<command>", "/" + label + " team create &<color> <name>"));
								}
							} else if (args[1].equalsIgnoreCase("join")) {
								if (args.length > 3) {
									String playerName = args[2];
									String name = args[3];

									// getPlayer returns null for a name that is not online. The
									// catch turns that case into the same not-connected reply. The
									// team keeps the player's own name, not the typed one.
									try {
										playerName = Bukkit.getServer().getPlayer(playerName).getName();
										if (Bukkit.getServer().getPlayer(playerName).isOnline()) {
											// The team must be in both the list and the map; a
											// name in only one of them is reported as not
											// existing.
											if (this.p.v.teamsList.contains(name) && this.p.v.teamsData.containsKey(name)) {
												// The player is first removed from every team, so a
												// join also moves them and they end up in exactly
												// one team.
												for (String teamString : this.p.v.teamsList) {
													this.p.v.teamsData.get(teamString).removePlayer(playerName);
												}

												this.p.v.teamsData.get(name).addPlayer(playerName);

												player.sendMessage(M.PLAYER_ADDED.m(this.p));
											} else {
												player.sendMessage(M.TEAM_NOT_EXIST.m(this.p));
											}
										} else {
											player.sendMessage(M.PLAYER_NOT_CONNECTED.m(this.p));
										}
									} catch (Exception e) {
										player.sendMessage(M.PLAYER_NOT_CONNECTED.m(this.p));
									}
								} else {
									player.sendMessage(M.INVALID_COMMAND.m(this.p)
											.replace("<command>", "/" + label + " team join <player> <team>"));
								}
							} else if (args[1].equalsIgnoreCase("help")) {
								player.sendMessage("/team create &<color> <name>");
								player.sendMessage("/team join <player> <team>");
							} else {
								player.sendMessage(M.COMMAND_NOT_FOUND.m(this.p));
							}
						} else {
							player.sendMessage("/team create &<color> <name>");
							player.sendMessage("/team join <player> <team>");
						}
					} else if (args[0].equalsIgnoreCase("addSpawn")) {
						// The spawn keeps the player's x, z and world but is raised to y 250, so
						// the stored height never depends on where the player stood.
						Location loc = player.getLocation();
						loc.setY(250.0D);
						this.p.v.spawns.add(loc);

						player.sendMessage(M.SPAWN_ADD.m(this.p));
					} else if (args[0].equalsIgnoreCase("setCenter")) {
						// Only world, x and z are saved for the center; the world border of the
						// world named in the config is moved to the player's location.
						this.p.getConfig().set("Locations.center.world", player.getWorld().getName());
						this.p.getConfig().set("Locations.center.x", player.getLocation().getX());
						this.p.getConfig().set("Locations.center.z", player.getLocation().getZ());
						this.p.saveConfig();

						this.p.v.center = player.getLocation();
						Bukkit.getWorld(this.p.getConfig().getString("Locations.center.world")).getWorldBorder()
								.setCenter(player.getLocation());

						player.sendMessage(M.CENTER_SET.m(this.p));
					} else if (args[0].equalsIgnoreCase("setLobby")) {
						// The lobby stores a full x, y, z position under the "looby" config key,
						// unlike the center, which has no y.
						this.p.getConfig().set("Locations.looby.world", player.getWorld().getName());
						this.p.getConfig().set("Locations.looby.x", player.getLocation().getX());
						this.p.getConfig().set("Locations.looby.y", player.getLocation().getY());
						this.p.getConfig().set("Locations.looby.z", player.getLocation().getZ());
						this.p.saveConfig();

						this.p.v.lobby = player.getLocation();

						player.sendMessage(M.LOBBY_SET.m(this.p));
					} else if (args[0].equalsIgnoreCase("setBorder")) {
						if (args.length > 1) {
							try {
								// A non-numeric length throws and falls into the catch, which
								// sends the same usage reply as a missing argument.
								double border = Double.parseDouble(args[1]);

								this.p.v.border = border;
								// The border size goes to the world named under the center config
								// key, so setCenter's world choice decides which world is resized.
								Bukkit.getWorld(this.p.getConfig().getString("Locations.center.world")).getWorldBorder()
										.setSize(border);
								this.p.getConfig().set("Border", border);
								this.p.saveConfig();

								player.sendMessage(M.BORDER_SET.m(this.p));
							} catch (Exception e) {
								player.sendMessage(M.INVALID_COMMAND.m(this.p)
										.replace("<command>", "/" + label + " " + args[0] + " <longeur>"));
							}
						} else {
							player.sendMessage(M.INVALID_COMMAND.m(this.p)
									.replace("<command>", "/" + label + " " + args[0] + " <longeur>"));
						}
					} else {
						player.sendMessage(M.COMMAND_NOT_FOUND.m(this.p));
					}
				} else {
					this.showHelp(player);
				}
			} else {
				player.sendMessage(M.NO_PERMISSION.m(this.p));
			}
		} else {
			// A console sender gets the message on standard output, not through the sender.
			System.out.println(M.YOU_ARE_NOT_A_PLAYER.m(this.p));
		}

		// Returning true even on errors keeps Bukkit from adding its usage message to the plugin's
		// own replies.
		return true;
	}

	private void showHelp(Player player) {
		// The HELP text is split on newlines and sent as one chat message per line.
		String[] lines = M.HELP.m(this.p).split("\n");

		for (String line : lines) {
			player.sendMessage(line);
		}
	}
}
