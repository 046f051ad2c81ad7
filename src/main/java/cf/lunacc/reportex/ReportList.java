/*
 * Keeps pending reports in memory and shows them to staff in chest GUIs. addReportList records a
 * target with a reason, and ShowReportList turns each entry into a paper item named after the
 * target. The click handler acts only on the inventory last opened for that viewer, as recorded in
 * the opened map. Left-clicking paper stores the target and opens a Yes/No confirm screen: Yes
 * resolves and removes the report, and No returns to the list. Right-clicking paper teleports the
 * viewer to the target. All maps are static and are lost on restart.
 */
package cf.lunacc.reportex;

import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.ClickType;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;

public class ReportList implements Listener {
    /**
     * Keyed by Player, so a second report of the same target replaces the first reason.
     */
    private static HashMap<Player, String> reasons = new HashMap<>();
    /**
     * Maps a target name to its Player, so a paper item's display name can be turned back into a
     * player.
     */
    private static HashMap<String, Player> ReportListOffline = new HashMap<>();
    private static Inventory inv;
    private static Inventory confirmInv;
    /**
     * Maps each viewer to the target they picked on the list; the Yes branch reads it.
     */
    private static final HashMap<Player, Player> targets = new HashMap<>();
    /**
     * Maps each viewer to the inventory last opened for them here. The click handler ignores every
     * other inventory.
     */
    private static final HashMap<Player, Inventory> opened = new HashMap<>();

    //Put the report list into HashMap
    public static void addReportList(Player target, String Reason) {
        reasons.put(target, Reason);
        ReportListOffline.put(target.getName(), target);
    }

    //Get the list of report
    public static HashMap getReportList() {
        // Returns the live map, not a copy, so callers see and can change the stored reports.
        return reasons;
    }

    //Show report list on inventory GUI
    public static void ShowReportList(Player player) {
        FileConfiguration config = ReportEx.getInstance().getConfig();
        // Six rows of nine give 54 slots. The <size> in the title is the number of stored reports.
        inv = Bukkit.createInventory(null, 54, ChatColor.translateAlternateColorCodes('&', config.getString("Messages.ListGUIName").replace("<size>", String.valueOf(reasons.size()))));
        for (Player target : reasons.keySet()) {
            // The display name is the bare target name, which the click handler uses as its lookup
            // key.
            inv.addItem(createGuiItem(Material.PAPER, target.getName(), ChatColor.DARK_AQUA + "Reason: " + ChatColor.GRAY + reasons.get(target), ChatColor.GRAY + "(Right click to teleport to the target location)", ChatColor.GRAY + "(Left click to remove)"));
        }
        player.openInventory(inv);
        opened.put(player, inv);
    }

    //Call confirm GUI
    public static void ShowReally(Player player) {
        confirmInv = Bukkit.createInventory(null, 27, ChatColor.RED + "Really remove it?");
        // Slots 10 and 16 are in the middle row of the three-row, 27-slot screen, in the second
        // and eighth columns.
        confirmInv.setItem(10, createGuiItem(Material.EMERALD_BLOCK, ChatColor.GREEN + "Yes", ChatColor.GRAY + "(Left Click)"));
        confirmInv.setItem(16, createGuiItem(Material.REDSTONE_BLOCK, ChatColor.RED + "No", ChatColor.GRAY + "(Left Click)"));
        player.openInventory(confirmInv);
        opened.put(player, confirmInv);
    }

    //GUI items
    protected static ItemStack createGuiItem(final Material material, final String name, final String... lore) {
        final ItemStack item = new ItemStack(material, 1);
        final ItemMeta meta = item.getItemMeta();

        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));

        item.setItemMeta(meta);

        return item;
    }

    //Listen to inventory
    @EventHandler
    public void onInventoryClick(final InventoryClickEvent e) {
        FileConfiguration config = ReportEx.getInstance().getConfig();
        // Compares the clicked inventory with the one recorded for this viewer, so clicks in any
        // other inventory pass through untouched.
        if (!e.getInventory().equals(opened.get(e.getWhoClicked()))) return;
        final Player player = (Player) e.getWhoClicked();
        // Clicks on empty slots return here, before the cancel below.
        if (e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) return;
        e.setCancelled(true);
        // Holds the target chosen on an earlier paper click, which the Yes branch relies on.
        Player target = targets.get(player);
        if (e.getClick().equals(ClickType.LEFT)) {
            final ItemStack clickedItem = e.getCurrentItem();
            //Left click and open confirm GUI
            if (clickedItem.getType() == Material.PAPER) {
                //Get offline/online player
                target = ReportListOffline.get(clickedItem.getItemMeta().getDisplayName());
                if (target == null) {
                    // When the name is not in the map, the online player with that name is used
                    // instead, or null if that player is offline.
                    target = Bukkit.getOfflinePlayer(clickedItem.getItemMeta().getDisplayName()).getPlayer();
                }
                // Remembers the choice per viewer, because the confirm click arrives as a separate
                // event.
                targets.put(player, target);
                player.closeInventory();
                //Open the new GUI after a short delay
                BukkitRunnable task = new BukkitRunnable() {
                    @Override
                    public void run() {
                        ShowReally(player);
                    }
                };
                // 10 ticks is half a second at 20 ticks per second, so the confirm screen opens
                // only after the list has closed.
                task.runTaskLater(ReportEx.getInstance(), 10L);
            }
            //Agree to remove Report and send message to the Discord WebHook
            else if (clickedItem.getType() == Material.EMERALD_BLOCK) {
                //Resolve the report on WebHook
                ReportResolver.ReportResolver(player, target.getName(), reasons.get(target));
                //Remove it from the report list
                reasons.remove(target);
                ReportListOffline.remove(target.getName());
                player.sendMessage(ChatColor.GREEN + "[Success] " + ChatColor.WHITE + "Removed the report.");
                player.closeInventory();
                // Reopens the list at once, now without the removed entry, and records it again in
                // opened.
                ShowReportList(player);
            }
            //Cancel to remove Report and open the report list GUI
            else if (clickedItem.getType() == Material.REDSTONE_BLOCK) {
                player.closeInventory();
                BukkitRunnable task = new BukkitRunnable() {
                    @Override
                    public void run() {
                        ShowReportList(player);
                    }
                };
                task.runTaskLater(ReportEx.getInstance(), 10L);
            }
        }
        //Right click and teleport to that player location
        else if (e.getClick().equals(ClickType.RIGHT) && e.getCurrentItem().getType() == Material.PAPER) {
            final ItemStack clickedItem = e.getCurrentItem();
            //Get offline/online player
            target = ReportListOffline.get(clickedItem.getItemMeta().getDisplayName());
            if (target == null) {
                target = Bukkit.getOfflinePlayer(clickedItem.getItemMeta().getDisplayName()).getPlayer();
            }
            // Teleports the viewer to where the target stands now, not to where the report was
            // made.
            player.teleport(target.getLocation());
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Messages.Teleport")));
            player.closeInventory();
        } else {
            //Canel event to prevent bypass method
            e.setCancelled(true);
        }
    }
}
