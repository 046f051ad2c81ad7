/*
 * Builds a six-row chest menu for reporting a player and turns a click on a reason item into a
 * report. onGUI fills the menu with a target info book, a header, the reason items stored under
 * ReasonItems in config and a custom-reason paper, then records the menu for its viewer.
 * onClickGUI acts only on clicks in that recorded menu, reads the target name back from the title
 * and the reason from the clicked item's first lore line, then passes them to ReportList, the
 * webhook sender and Database.
 */
package cf.lunacc.reportex;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class ReportPlayerGUI implements Listener {

    /**
     * Holds the menu most recently built by onGUI; each call replaces it.
     */
    private static Inventory inv = null;
    /**
     * Maps each viewer to the menu opened for them, so onClickGUI can tell these menus apart from
     * other inventories; a viewer's entry is overwritten when they get a new menu.
     */
    private static final HashMap<Player, Inventory> opened = new HashMap<>();

    public static void onGUI(Player player, Player target, String reason) {
        FileConfiguration config = ReportEx.getInstance().getConfig();
        // Reason items fill consecutive slots from 19, the start of the third row; the three
        // default items land in 19, 20 and 21.
        int index = 19; //iteam draw index

        //reason iteam
        @SuppressWarnings({ "unchecked", "rawtypes" })
        ArrayList<ItemStack> ReasonItems = (ArrayList) config.getList("ReasonItems");

        //create inventory titled "Report a <target>"
        inv = Bukkit.createInventory(null, 54, "Report a " + target.getName());

        //info iteam
        inv.setItem(0, createGuiItem(Material.BOOK, ChatColor.DARK_AQUA + "Target information",
                                     ChatColor.GRAY + "Name: " + ChatColor.AQUA + target.getName(),
                                     ChatColor.GRAY + "UUID: " + ChatColor.AQUA + target.getUniqueId(),
                                     ChatColor.GRAY + "World: " + ChatColor.AQUA + target.getWorld().getName()));
        inv.setItem(4, createGuiItem(Material.BEACON, ChatColor.DARK_AQUA + "Select reason", ChatColor.GRAY + "Select a reason from the items below."));

        //reasonItem
        for (int i = 0; i < ReasonItems.size(); i++) {
            inv.setItem(index, ReasonItems.get(i));
            index++;
        }

        //custom reason iteam
        inv.setItem(49, createGuiItem(Material.PAPER, ChatColor.RED + "Custom Reason", ChatColor.GRAY + reason));

        // The click handler compares against this exact instance, so the map entry must be the
        // same inventory that was opened.
        player.openInventory(inv);
        opened.put(player, inv);
    }

    @EventHandler
    public void onClickGUI(InventoryClickEvent e) {
        final Player player = (Player) e.getWhoClicked();

        if(!e.getInventory().equals(opened.get(player))) return;

        // Clicks on empty slots carry no item to read, so they are dropped before getItemMeta is
        // called.
        if(e.getCurrentItem() == null || e.getCurrentItem().getType() == Material.AIR) return;

        final ItemMeta itemMeta = e.getCurrentItem().getItemMeta();
        // Cancelling keeps the viewer from taking or moving any item in the menu.
        e.setCancelled(true);

        // The info book and the header are not reasons, so clicks on them stay cancelled and do
        // nothing else; an item with no display name is skipped too.
        if(itemMeta.getDisplayName() == null || itemMeta.getDisplayName().contains("Target information") || itemMeta.getDisplayName().contains("Select reason")) return;

        // The title is "Report a <name>", so splitting on spaces puts the name at index 2; for
        // "Report a Steve", args[2] is "Steve".
        String[] args = e.getView().getTitle().split(" ");
        Player target = Bukkit.getPlayer(args[2]);
        //Return if the target went offline
        if (target == null) {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', ReportEx.getInstance().getConfig().getString("Messages.ReportTargetError")));
            return;
        }

        //add data to list
        ReportList.addReportList(target, Replace.rep(itemMeta.getLore().get(0).replace("§", "&")));

        //send discord webhook
        if (ReportEx.getInstance().getConfig().getBoolean("WebhookEmbed")) {
            // The reason is the clicked item's first lore line with section signs turned into
            // ampersands before Replace.rep; for the custom paper that line is the reason text
            // passed to onGUI.
            Report.send(target, Replace.rep(itemMeta.getLore().get(0).replace("§", "&")), player, player.getWorld().getName());
        } else {
            Report.sendText(target, Replace.rep(itemMeta.getLore().get(0).replace("§", "&")), player, player.getWorld().getName());
        }

        //insert into database
        Database.INSERT(target.getName(), target.getUniqueId(), Replace.rep(itemMeta.getLore().get(0).replace("§", "&")), target.getWorld().getName());

        player.sendMessage(ChatColor.translateAlternateColorCodes( '&', ReportEx.getInstance().getConfig().getString("Messages.Send")));
        player.closeInventory();
    }

    // build a single item with display name and lore
    protected static ItemStack createGuiItem(final Material material, final String name, final String... lore) {
        final ItemStack item = new ItemStack(material, 1);
        final ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(name);
        meta.setLore(Arrays.asList(lore));
        item.setItemMeta(meta);

        return item;
    }

    // default reason items written to config.yml
    public static void DefaultGUIIteam() {
        FileConfiguration config = ReportEx.getInstance().getConfig();
        ArrayList<ItemStack> ReasonItems = new ArrayList<ItemStack>();

        ReasonItems.add(createGuiItem(Material.IRON_SWORD, ChatColor.RED + "Hacker", ChatColor.GRAY + "Using speed or fly or killaura"));
        ReasonItems.add(createGuiItem(Material.WOOD, ChatColor.RED + "Griefer", ChatColor.GRAY + "Harassing behavior"));
        ReasonItems.add(createGuiItem(Material.SIGN, ChatColor.RED + "SPAM", ChatColor.GRAY + "Target player is sending mass messages indiscriminately."));

        // With copyDefaults on, the three defaults are used only where config.yml has no
        // ReasonItems of its own, and saveConfig then writes the result to disk.
        config.addDefault("ReasonItems", ReasonItems);
        config.options().copyDefaults(true);
        ReportEx.getInstance().saveConfig();
    }
}
