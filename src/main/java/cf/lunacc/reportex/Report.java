/*
 * Posts a report to the Discord webhook set as DiscordWebhook, using the TemmieWebhook library. In
 * each method, player is the reported player and sender is the reporter. Together they fill the
 * <player>, <uuid>, <reason>, <world>, <reporter> and <server> placeholders of a config template
 * whose commas become line breaks. send posts an embed and can follow it with afterEmbed's text,
 * while sendText posts the same description as plain text. Both of those then alert staff and
 * write the report log; afterEmbed only posts.
 */
package cf.lunacc.reportex;

import com.mrpowergamerbr.temmiewebhook.DiscordEmbed;
import com.mrpowergamerbr.temmiewebhook.DiscordMessage;
import com.mrpowergamerbr.temmiewebhook.TemmieWebhook;
import com.mrpowergamerbr.temmiewebhook.embed.ThumbnailEmbed;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class Report {
    /**
     * World is passed in as a ready-made string and inserted into the template as it is.
     */
    public static void send(Player player, String reason, Player sender, String World) {
        FileConfiguration config = ReportEx.getInstance().getConfig();
        //Send the report message (Embed)
        TemmieWebhook temmie = new TemmieWebhook(config.getString("DiscordWebhook"));
        // The title and description come from DiscordWebhookStyle. Placeholders are replaced in
        // the order shown, so a reason that contains a later placeholder, such as <reporter>, is
        // replaced as well.
        DiscordEmbed de = new DiscordEmbed(config.getString("DiscordWebhookStyle.Title"), config.getString("DiscordWebhookStyle.Description").replace(",", "\n").replace("<player>", player.getName()).replace("<uuid>", player.getUniqueId().toString()).replace("<reason>", reason).replace("<world>", World).replace("<reporter>", sender.getName()).replace("<server>", config.getString("Messages.ServerName")));
        ThumbnailEmbed te = new ThumbnailEmbed();
        // The thumbnail URL template can include the target or reporter name, and the image is set
        // to 100 by 100.
        te.setUrl(config.getString("DiscordWebhookStyle.Thumbnail").replace("<target>", player.getName()).replace("<reporter>", sender.getName()));
        te.setHeight(100);
        te.setWidth(100);
        de.setThumbnail(te);
        // The content is empty, so only the embed shows. The avatar URL's <player> is the
        // reporter, not the target.
        DiscordMessage dm = new DiscordMessage(config.getString("DiscordWebhookStyle.Username"), "", config.getString("DiscordWebhookStyle.IconURL").replace("<player>", sender.getName()));
        dm.getEmbeds().add(de);
        // A new webhook client is built on every call from the current DiscordWebhook value.
        temmie.sendMessage(dm);
        //Sending notification to the player
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            // Only online players who hold reportex.alert receive the in-game alert.
            if (onlinePlayer.hasPermission("reportex.alert")) {
                onlinePlayer.sendMessage(ChatColor.GREEN + "[Report] " + ChatColor.translateAlternateColorCodes('&', config.getString("Messages.ReportAlert").replace("<player>", player.getName()).replace("<reason>", reason)));
            }
        }
        //Write log to the report file
        ReportLog.ReportLogWrite(sender, reason, World, player);
        //Send text message if MessageAfterEmbed was true
        if (config.getBoolean("MessageAfterEmbed")) {
            // MessageAfterEmbed adds a second, plain-text webhook post built from
            // DiscordWebhookStyle.AfterEmbed.
            afterEmbed(player, reason, sender, World);
        }
    }


    //Send the WebHook report Text message
    public static void sendText(Player player, String reason, Player sender, String World) {
        FileConfiguration config = ReportEx.getInstance().getConfig();
        //Send the report message (Text)
        TemmieWebhook temmie = new TemmieWebhook(config.getString("DiscordWebhook"));
        // Uses the same description template as the embed but sends it as the message content.
        DiscordMessage dm = new DiscordMessage(config.getString("DiscordWebhookStyle.Username"), config.getString("DiscordWebhookStyle.Description").replace(",", "\n").replace("<player>", player.getName()).replace("<uuid>", player.getUniqueId().toString()).replace("<reason>", reason).replace("<world>", World).replace("<reporter>", sender.getName()).replace("<server>", config.getString("Messages.ServerName")), config.getString("DiscordWebhookStyle.IconURL").replace("<player>", sender.getName()));
        temmie.sendMessage(dm);
        //Sending notification to the player
        for (Player onlinePlayer : Bukkit.getOnlinePlayers()) {
            if (onlinePlayer.hasPermission("reportex.alert")) {
                onlinePlayer.sendMessage(ChatColor.GREEN + "[Report] " + ChatColor.translateAlternateColorCodes('&', config.getString("Messages.ReportAlert").replace("<player>", player.getName()).replace("<reason>", reason)));
            }
        }
        //Write log to the report file
        ReportLog.ReportLogWrite(sender, reason, World, player);
    }

    //Send the WebHook report after embed
    public static void afterEmbed(Player player, String reason, Player sender, String World) {
        FileConfiguration config = ReportEx.getInstance().getConfig();
        //Send the report message (Text)
        TemmieWebhook temmie = new TemmieWebhook(config.getString("DiscordWebhook"));
        // Uses the AfterEmbed template and sends no alert and writes no log, since send has
        // already done both.
        DiscordMessage dm = new DiscordMessage(config.getString("DiscordWebhookStyle.Username"), config.getString("DiscordWebhookStyle.AfterEmbed").replace(",", "\n").replace("<player>", player.getName()).replace("<uuid>", player.getUniqueId().toString()).replace("<reason>", reason).replace("<world>", World).replace("<reporter>", sender.getName()).replace("<server>", config.getString("Messages.ServerName")), config.getString("DiscordWebhookStyle.IconURL").replace("<player>", sender.getName()));
        temmie.sendMessage(dm);
    }
}
