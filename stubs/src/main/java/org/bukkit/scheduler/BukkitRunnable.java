// Stand-in for Bukkit's BukkitRunnable: the console server runs it after the current line, in order of delay.
package org.bukkit.scheduler;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {
    public void runTaskLater(JavaPlugin plugin, long delay) {
        // Bukkit would wait delay ticks before running; here the delay only orders tasks.
        Bukkit.getServer().schedule(this, delay);
    }
}
