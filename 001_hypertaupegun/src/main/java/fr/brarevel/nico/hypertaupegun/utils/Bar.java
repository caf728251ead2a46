/*
 * Shows one player a rotating action bar of four plugin info lines on a separate thread until the
 * game starts or the player goes offline. The constructor starts the thread itself, so callers
 * only need to construct it.
 */
package fr.brarevel.nico.hypertaupegun.utils;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class Bar extends Thread{

    private HyperTaupeGun plugin;
    private Player player;

    public Bar(HyperTaupeGun plugin, Player player) {
        this.plugin = plugin;
        this.player = player;
        this.start();
    }

    @Override
    public void run(){
        ArrayList<String> list = new ArrayList<>();
        list.add(ChatColor.GOLD + "HyperTaupeGun" + ChatColor.DARK_GREEN + "     -    " + ChatColor.GREEN + "v " + plugin.getDescription().getVersion());
        list.add(ChatColor.GOLD + "Plugin by " + ChatColor.DARK_GREEN + "Alex" + ChatColor.GOLD +" of " + ChatColor.DARK_GREEN + "Sample-Crew");
        list.add(ChatColor.GOLD + "Website : " + ChatColor.BLUE + "www.samplecrew.example");
        list.add(ChatColor.GOLD + "Twitter : " + ChatColor.BLUE + "@AlexDev00");
        // The condition is checked only after a full pass over the list, so a game start or logout
        // can take up to about 16 seconds to end the loop.
        while(!plugin.v.started && player.isOnline()){
            for(String value : list) {
                // Because i runs from 0 to 3 inclusive, each line is resent four times one second
                // apart and so stays up for about 4 seconds.
                for (int i = 0; i <= 3; i++) {
                    try {
                        _1_8.sendActionBar(player, value);
                    } catch (Exception ex) {}
                    try {
                        this.sleep(1000);
                    } catch (InterruptedException ex) {}
                }
            }
        }
    }
}
