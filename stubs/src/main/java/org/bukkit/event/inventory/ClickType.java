// Stand-in for Bukkit's ClickType: the clicks the console server offers.
package org.bukkit.event.inventory;

public enum ClickType {
    LEFT, RIGHT, SHIFT_LEFT
}
