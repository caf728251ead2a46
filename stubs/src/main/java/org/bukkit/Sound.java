// Stand-in for the Bukkit 1.8 API, written for this project (only what the plug-ins call).
package org.bukkit;

public enum Sound {
	BAT_DEATH, ENDERDRAGON_DEATH, NOTE_PIANO, WITHER_SPAWN
}
