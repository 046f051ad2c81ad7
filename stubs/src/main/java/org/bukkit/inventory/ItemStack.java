// Stand-in for Bukkit's ItemStack: type, display name and lore; written to config.yml as a map marked "==".
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
    private final Material type;
    private ItemMeta meta = new ItemMeta();

    /**
     * The amount is ignored here, whereas Bukkit's ItemStack keeps it for getAmount.
     */
    public ItemStack(Material type, int amount) {
        this.type = type;
    }

    public Material getType() {
        return type;
    }

    /**
     * This returns the stored meta itself, whereas Bukkit returns a copy that applies only through
     * setItemMeta.
     */
    public ItemMeta getItemMeta() {
        return meta;
    }

    public void setItemMeta(ItemMeta meta) {
        this.meta = meta;
    }

    public Map<String, Object> serialize() {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("==", "ItemStack");
        map.put("type", type.name());
        map.put("name", meta.getDisplayName());
        map.put("lore", meta.getLore());
        return map;
    }

    @SuppressWarnings("unchecked")
    public static ItemStack deserialize(Map<String, Object> map) {
        ItemStack item = new ItemStack(Material.valueOf((String) map.get("type")), 1);
        item.meta.setDisplayName((String) map.get("name"));
        item.meta.setLore(map.get("lore") == null ? null : new ArrayList<>((List<String>) map.get("lore")));
        return item;
    }

    @Override
    public String toString() {
        return type + " " + meta.getDisplayName() + (meta.getLore() == null ? "" : " | " + String.join(" | ", meta.getLore()));
    }
}
