/*
 * Cycles one player's tab list on its own thread for as long as the player is online. The header
 * stays the plugin name and version while the footer rotates through four info lines.
 */
package fr.brarevel.nico.hypertaupegun.utils;

import fr.brarevel.nico.hypertaupegun.HyperTaupeGun;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class Tab extends Thread{

    private HyperTaupeGun plugin;
    private Player player;

    public Tab(Player player, HyperTaupeGun plugin) {
        this.plugin = plugin;
        this.player = player;
        // Starting here means the loop begins as soon as the object is built, and each
        // construction starts another independent loop for that player.
        this.start();
    }

    @Override
    public void run(){
        ArrayList<String> list = new ArrayList<>();
        list.add(ChatColor.GOLD + "HyperTaupeGun" + ChatColor.DARK_GREEN + "     -    " + ChatColor.GREEN + "v " + plugin.getDescription().getVersion());
        list.add(ChatColor.GOLD + "Plugin by " + ChatColor.DARK_GREEN + "Alex" + ChatColor.GOLD +" of " + ChatColor.DARK_GREEN + "Sample-Crew");
        list.add(ChatColor.GOLD + "Website : " + ChatColor.BLUE + "www.samplecrew.example");
        list.add(ChatColor.GOLD + "Twitter : " + ChatColor.BLUE + "@AlexDev00");
        while(player.isOnline()){
            for(String value : list) {
                try {
                    _1_8.sendTabTitle(player, ChatColor.GOLD + "HyperTaupeGun " + ChatColor.DARK_GREEN + "     -     " + ChatColor.BLUE + plugin.getDescription().getVersion(), value);
                } catch (Exception ex) {}
                try {
                    // Three seconds per line gives a 12-second cycle over the four lines, and
                    // online status is rechecked only after the whole list, so the loop can run up
                    // to that long after logout.
                    this.sleep(3000);
                }catch (InterruptedException ex){}
            }
        }
    }
}
