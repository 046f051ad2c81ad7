/*
 * Handles the /report command, and only for players. With no arguments it shows the configured
 * help text. The list, reload and help subcommands need reportex.admin, and any other first
 * argument is read as a target name, which needs reportex.use. A report goes ahead only when the
 * target is online, a reason is given, the sender is not the target and the sender is past the
 * cooldown; the reason is then passed to ReportPlayerGUI.onGUI and the sender's time is stored.
 * The cooldown map is static, so all instances share it and it lasts until restart, keyed by
 * sender name.
 */
package cf.lunacc.reportex;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Command implements CommandExecutor {
    /**
     * Maps each sender name to the millisecond time of their last accepted report. The map is
     * private and this class only ever puts into it, so entries are overwritten but never removed.
     */
    private static final HashMap<String, Long> cooldowns = new HashMap<>();
    /**
     * Read once, when this executor is constructed, so a later /report reload does not change it.
     */
    private final Boolean WebhookEmbed = ReportEx.getInstance().getConfig().getBoolean("WebhookEmbed");

    public boolean onCommand(CommandSender sender, org.bukkit.command.Command cmd, String label, String[] args) {
        // Fetched on each call, so values reloaded by /report reload apply from the next command
        // on.
        FileConfiguration config = ReportEx.getInstance().getConfig();
        //Return if the command sender was Console
        if (!(sender instanceof Player)) {
            Bukkit.getConsoleSender().sendMessage(ChatColor.RED + "[!] " + ChatColor.DARK_RED + "It is only possible from the player.");
            return true;
        }
        // Senders that are not players have already returned above, so this cast cannot fail.
        Player player = (Player) sender;
        if (cmd.getName().equalsIgnoreCase("report")) {
            //Return if args is empty
            if (args.length == 0) {
                // Commas in the configured text become line breaks, letting one config string hold
                // a multi-line help message.
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Messages.ReportHelp").replace(",", "\n")));
                return true;
            }
            //Show report list
            if (args[0].equalsIgnoreCase("list")) {
                if (!player.hasPermission("reportex.admin")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Messages.Permission")));
                    return true;
                }
                ReportList.ShowReportList(player);
                return true;
            }
            //Reload config
            if (args[0].equalsIgnoreCase("reload")) {
                //Return if player cant use the command
                if (!player.hasPermission("reportex.admin")) {
                    player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Messages.Permission")));
                    return true;
                }
                ReportEx.getInstance().reloadConfig();
                player.sendMessage(ChatColor.GREEN + "[Success] " + ChatColor.WHITE + "Config has been reload!");
                return true;
            } else {
                //Show help message
                if (args[0].equalsIgnoreCase("help")) {
                    //Return if player cant use the command
                    if (!player.hasPermission("reportex.admin")) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Messages.Permission")));
                        return true;
                    }
                    player.sendMessage(ChatColor.GRAY + "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
                    player.sendMessage("");
                    player.sendMessage(ChatColor.AQUA + "ReportEx " + ChatColor.GRAY + "Version: " + Bukkit.getPluginManager().getPlugin("ReportEx").getDescription().getVersion());
                    player.sendMessage(ChatColor.AQUA + "/report help " + ChatColor.DARK_AQUA + "The help page you are viewing right now.");
                    player.sendMessage(ChatColor.AQUA + "/report list " + ChatColor.DARK_AQUA + "Show the report list.");
                    player.sendMessage(ChatColor.AQUA + "/report reload " + ChatColor.DARK_AQUA + "Reload the config.");
                    player.sendMessage(ChatColor.AQUA + "/report <player> <reason> " + ChatColor.DARK_AQUA + "Report the player.");
                    player.sendMessage("");
                    player.sendMessage(ChatColor.GRAY + "\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
                    return true;
                } else {
                    //Return if player cant user the command
                    if (!player.hasPermission("reportex.use")) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Messages.Permission")));
                        return true;
                    }
                    // For a name with no match, getPlayer returns null, and the contains check
                    // below then fails. The same check fails when only a name was given, because a
                    // reason is also required.
                    Player target = Bukkit.getServer().getPlayer(args[0]);
                    //Send report message if player was Online and there are at least 2 args
                    if (Bukkit.getOnlinePlayers().contains(target) && args.length >= 2) {
                        //Return if command sender was target
                        if (target.getName() == player.getName()) {
                            player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Messages.ReportError")));
                            return true;
                        }
                        //Get CoolDown time value on config
                        int cooldownTime = config.getInt("ReportCommandCooldown");
                        //Return if Player is in CoolDown
                        if (cooldowns.containsKey(sender.getName())) {
                            //Calculating how many seconds left
                            long secondsLeft = ((cooldowns.get(sender.getName()) / 1000) + cooldownTime) - (System.currentTimeMillis() / 1000);
                            // Both timestamps are cut to whole seconds before subtracting. For
                            // example, with the last report at 100500 ms, a 60 s cooldown and the
                            // time now at 130900 ms, the result is (100 + 60) - 130 = 30 seconds
                            // left. Zero or a negative result means the wait is over.
                            if (secondsLeft > 0) {
                                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Messages.ReportCoolDown").replace("<s>", String.valueOf(secondsLeft))));
                                return true;
                            }
                        }
                        //Sending the GUI with reason if is only one
                        if (args.length == 2) {
                            // With exactly two arguments, the second one is the whole reason and
                            // is passed on unchanged.
                            ReportPlayerGUI.onGUI(player, target, args[1]);
                        } else {
                            //Merge the the reason into one.
                            String reason = "";
                            // Appends args[1] onward, each followed by a space. For example, "fly"
                            // and "hack" become "fly hack ", and the substring then drops the last
                            // space to give "fly hack". There are at least three arguments here,
                            // so the string is never empty.
                            for (int i = 1; i < args.length; i++) {
                                reason += args[i] + " ";
                            }
                            reason = reason.substring(0, reason.length() - 1);
                            //Send the GUI with reason
                            ReportPlayerGUI.onGUI(player, target, reason);
                        }
                        //Put command sender into HashMap with the current time
                        cooldowns.put(sender.getName(), System.currentTimeMillis());
                        // The cooldown starts once the GUI has been opened. Every refused attempt
                        // above returns before this point and leaves the old time in place.
                        return true;
                    } else {
                        // Reached when the target is offline or unknown, or when a name was given
                        // without a reason.
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', config.getString("Messages.ReportTargetError")));
                        return true;
                    }
                }
            }
        }
        // Returns false for any other command name sent to this executor, which Bukkit treats as a
        // usage error.
        return false;
    }
}
