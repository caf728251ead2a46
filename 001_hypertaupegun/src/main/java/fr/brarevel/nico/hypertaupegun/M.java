/*
 * Lists the message keys. Each constant names an entry under "Messages.<language>." in the plugin
 * config, and m() returns that entry's text for the language stored in the plugin's variables,
 * with colour codes converted.
 */
package fr.brarevel.nico.hypertaupegun;

public enum M {

	YOU_ARE_NOT_A_PLAYER("YOU_ARE_NOT_A_PLAYER"),
	COMMAND_NOT_FOUND("COMMAND_NOT_FOUND"),
	NO_PERMISSION("NO_PERMISSION"),
	LOBBY_SET("LOBBY_SET"),
	CENTER_SET("CENTER_SET"),
	INVALID_COMMAND("INVALID_COMMAND"),
	BORDER_SET("BORDER_SET"),
	SPAWN_ADD("SPAWN_ADD"),
	ARLREADY_START("ARLREADY_START"),
	NOT_START("NOT_START"),
	MORE_SPAWNS("MORE_SPAWNS"),
	NO_TEAM_PLAYER("NO_TEAM_PLAYER"),
	TEAM_PLAYERS("TEAM_PLAYERS"),
	SHIFT("SHIFT"),
	YOU_ARE_A_SUPER_TAUPE("YOU_ARE_A_SUPER_TAUPE"),
	YOU_ARE_A_TAUPE("YOU_ARE_A_TAUPE"),
	ARLREADY_COLOR("ARLREADY_COLOR"),
	ARLREADY_NAME("ARLREADY_NAME"),
	TEAM_ADDED("TEAM_ADDED"),
	PLAYER_NOT_CONNECTED("PLAYER_NOT_CONNECTED"),
	TEAM_NOT_EXIST("TEAM_NOT_EXIST"),
	PLAYER_ADDED("PLAYER_ADDED"),
	TAUPES_NOT_SET("TAUPES_NOT_SET"),
	ENTER_VALID_MESSAGE("ENTER_VALID_MESSAGE"),
	YOU_ARE_NOT_A_TAUPE("YOU_ARE_NOT_A_TAUPE"),
	ALREADY_REVEAL("ALREADY_REVEAL"),
	REVEAL_TAUPE("REVEAL_TAUPE"),
	REVEAL_SUPER_TAUPE("REVEAL_SUPER_TAUPE"),
	YOU_ARE_NOT_A_SUPER_TAUPE("YOU_ARE_NOT_A_SUPER_TAUPE"),
	SUPER_TAUPES_NOT_SET("SUPER_TAUPES_NOT_SET"),
	CLAIM_SUCCESS("CLAIM_SUCCESS"),
	HELP("HELP"),
	GO("GO"),
	ARLREADY_TAKE("ARLREADY_TAKE"),
	NEW_EPISODE("NEW_EPISODE"),
	DISCONNECTED("DISCONNECTED"),
	;

	/**
	 * Matches the constant's name for every entry and forms the last segment of the config path.
	 */
	private String value;

	M(String value) {
		this.value = value;
	}

	public String m(HyperTaupeGun p) {
		// With langue set to fr, DISCONNECTED reads "Messages.fr.DISCONNECTED". Each & becomes §,
		// then §§ becomes &, so "&6Hi && bye" gives "§6Hi & bye". A missing key makes getString
		// return null and the replace throws.
		return p.getConfig().getString("Messages." + p.v.langue + "." + this.value).replace("&", "§").replace("§§", "&");
	}

}
