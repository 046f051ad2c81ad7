/*
 * Registers default values for every setting the plugin reads, then writes any missing ones to the
 * plugin's config file. The static field binds to the instance's configuration when the class
 * first loads, so add() must run after that instance exists. Reason items are seeded separately,
 * and only when none are stored.
 */
package cf.lunacc.reportex;

import org.bukkit.configuration.file.FileConfiguration;

public class Config {
    /**
     * Resolved once at class initialisation, so it keeps pointing at this object even if the
     * plugin later replaces its configuration object.
     */
    private static final FileConfiguration config = ReportEx.getInstance().getConfig();
    //Initialize the defult configuration file.
    public static void add() {
        config.addDefault("DiscordWebhook", "https://discord.com/api/webhooks/xxxxx");
        config.addDefault("ReportCommandCooldown", 0);
        config.addDefault("ReportLog", false);
        config.addDefault("WebhookEmbed", true);
        config.addDefault("MessageAfterEmbed", false);
        config.addDefault("Messages.ServerName", "Example Server");
        config.addDefault("Messages.Send", "&a[Success] &fThank you for reporting. Please wait until the staff confirms it.");
        config.addDefault("Messages.ReportAlert", "&fReport received! Ign: <player> Reason: <reason>");
        config.addDefault("Messages.ReportTargetError", "&c[Error] &4The target player was not found or Reason is Empty.");
        config.addDefault("Messages.ReportHelp", "&7---------------------------------,&bUsage: &3/report <player/help/list/reload> <reason>,&7---------------------------------");
        config.addDefault("Messages.ReportCoolDown", "&c[Error] &4You cant use that commands for another <s> seconds.");
        config.addDefault("Messages.ReportError", "&c[Error] &4Cannot report yourself.");
        config.addDefault("Messages.Permission", "&c[Error] &4You do not have the permission to do that.");
        config.addDefault("Messages.ListGUIName", "&bReport List | Total: <size>");
        config.addDefault("Messages.Teleport", "&a[Success] &fTeleport to the target location.");
        config.addDefault("DiscordWebhookStyle.IconURL", "https://minotar.net/helm/<player>/100.png");
        config.addDefault("DiscordWebhookStyle.Thumbnail", "https://minotar.net/helm/<target>/100.png");
        config.addDefault("DiscordWebhookStyle.Title", "ReportEx Notification");
        config.addDefault("DiscordWebhookStyle.Username", "ReportEx");
        config.addDefault("DiscordWebhookStyle.Description", "Target: `<player>` ,UUID: `<uuid>` ,Reason: `<reason>` ,World: `<world>` ,Reporter: `<reporter>`");
        config.addDefault("DiscordWebhookStyle.AfterEmbed", "This is the text message that will be sent after Embed is sent. <@UserID> <@&RoleID>");
        config.addDefault("DiscordWebhookStyle.ReportResolver.Description", "**The report was resolved by <player>**,Target: `<target>`,Reason `<reason>`");
        config.addDefault("Database.MySQL", false);
        config.addDefault("Database.Host", "localhost");
        config.addDefault("Database.Name", "Spigot");
        config.addDefault("Database.User", "User1234");
        config.addDefault("Database.Password", "Password1234");
        config.addDefault("Database.Port", 3306);
        // addDefault alone only supplies fallback values on read, and existing user values still
        // win; enabling copyDefaults makes missing default keys part of what gets saved.
        config.options().copyDefaults(true);
        // Must follow copyDefaults so the saved file contains all default keys not already
        // present.
        ReportEx.getInstance().saveConfig();
        //Add default GUI iteam into config
        if (config.getList("ReasonItems") == null) {
            ReportPlayerGUI.DefaultGUIIteam();
        }
    }
}
