// Stand-in for Bukkit's Player: a player of the console server; what it sees is printed with its name.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player extends OfflinePlayer implements CommandSender {
    private final boolean op;
    private Location location;
    private Inventory openInventory;

    public Player(String name, boolean op, Location location) {
        super(name);
        this.op = op;
        this.location = location;
    }

    //The UUID an offline-mode server gives
    public UUID getUniqueId() {
        return UUID.nameUUIDFromBytes(("OfflinePlayer:" + getName()).getBytes(StandardCharsets.UTF_8));
    }

    public boolean hasPermission(String permission) {
        return op || Bukkit.getServer().isDefaultPermission(permission);
    }

    public void sendMessage(String message) {
        Server.print(getName(), message);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public Location getLocation() {
        return location;
    }

    /**
     * This always succeeds, whereas Bukkit fires a PlayerTeleportEvent and returns false when that
     * event is cancelled.
     */
    public boolean teleport(Location location) {
        this.location = location;
        Server.print(getName(), "teleports to " + location);
        return true;
    }

    /**
     * This gives the Inventory itself, or null when none is open, whereas Bukkit gives an
     * InventoryView that is never null.
     */
    public Inventory getOpenInventory() {
        return openInventory;
    }

    public void openInventory(Inventory inventory) {
        openInventory = inventory;
        Server.print(getName(), "opens \"" + inventory.getTitle() + "\"");
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            if (inventory.getItem(slot) != null) {
                Server.print(getName(), "  " + slot + " " + inventory.getItem(slot));
            }
        }
    }

    public void closeInventory() {
        if (openInventory != null) {
            openInventory = null;
            Server.print(getName(), "closes the inventory");
        }
    }
}
