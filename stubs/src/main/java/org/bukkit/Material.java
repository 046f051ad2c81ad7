// Stand-in for Bukkit's Material (1.12 names): the item types ReportEx uses.
package org.bukkit;

public enum Material {
    AIR, BEACON, BOOK, EMERALD_BLOCK, IRON_SWORD, PAPER, REDSTONE_BLOCK, SIGN, WOOD
}
