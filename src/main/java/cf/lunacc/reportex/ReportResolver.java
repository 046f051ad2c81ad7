/*
 * Posts a Discord webhook embed announcing a resolved report, filling the configured title,
 * description, thumbnail, username and icon from config with the resolving player, target and
 * reason.
 */
package cf.lunacc.reportex;

import com.mrpowergamerbr.temmiewebhook.DiscordEmbed;
import com.mrpowergamerbr.temmiewebhook.DiscordMessage;
import com.mrpowergamerbr.temmiewebhook.TemmieWebhook;
import com.mrpowergamerbr.temmiewebhook.embed.ThumbnailEmbed;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

public class ReportResolver {
    public static void ReportResolver(Player player, String target, String reason) {
        FileConfiguration config = ReportEx.getInstance().getConfig();
        TemmieWebhook temmie = new TemmieWebhook(config.getString("DiscordWebhook"));

        // Commas in the template become line breaks before <reason> and <target> are filled in, so
        // commas inside the reason or target name stay as commas.
        DiscordEmbed de = new DiscordEmbed(
            config.getString("DiscordWebhookStyle.Title"),
            config.getString("DiscordWebhookStyle.ReportResolver.Description")
                .replace("<player>", player.getName())
                .replace(",", "\n")
                .replace("<reason>", reason)
                .replace("<target>", target)
        );
        ThumbnailEmbed te = new ThumbnailEmbed();
        // The thumbnail and icon URLs may contain <player>, replaced with the resolving player's
        // name; the thumbnail is set to 100 by 100.
        te.setUrl(config.getString("DiscordWebhookStyle.Thumbnail").replace("<player>", player.getName()));
        te.setHeight(100);
        te.setWidth(100);
        de.setThumbnail(te);
        DiscordMessage dm = new DiscordMessage(config.getString("DiscordWebhookStyle.Username"),"",config.getString("DiscordWebhookStyle.IconURL").replace("<player>", player.getName()));
        dm.getEmbeds().add(de);
        temmie.sendMessage(dm);
    }
}
