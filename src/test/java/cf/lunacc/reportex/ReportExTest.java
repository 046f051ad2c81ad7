/*
 * Tests the report plug-in end to end through one shared console server. A single setup writes a
 * config with logging, a 60-second cooldown, the follow-up message and a server name, then joins
 * nine players, two of them as operators. Each test types console lines and matches the printed
 * output, including the JSON the Discord test server prints. Players and filed reports carry over
 * between tests, so the tests use different reporters, because the cooldown refuses a second
 * report from the same player.
 */
package cf.lunacc.reportex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.junit.BeforeClass;
import org.junit.Test;

public class ReportExTest {
    /**
     * Created once in start and shared by every test, so state left by one test is seen by the
     * others.
     */
    private static Console console;

    @BeforeClass
    public static void start() throws Exception {
        // These lines are written after DiscordWebhook, and the plug-in must keep them while it
        // adds its defaults, as startWritesDefaultConfig checks.
        console = new Console("ReportLog: true\nReportCommandCooldown: 60\nMessageAfterEmbed: true\nMessages:\n  ServerName: Lunacc\n");
        // bob and erin are in world_nether and the rest are in the default world; admin and mod
        // join as operators, which the staff subcommands need.
        console.type("join alice", "join bob world_nether", "join carol", "join erin world_nether", "join frank", "join gina", "join hank", "join admin op", "join mod op");
    }

    //Job 1: the start writes every default and the reason items, and keeps the values already in the file
    @Test
    public void startWritesDefaultConfig() throws Exception {
        String config = Files.readString(console.config.toPath());
        // Both values come from the test config and must survive the defaults being merged in.
        assertTrue(config.contains("  ServerName: Lunacc\n"));
        assertTrue(config.contains("ReportCommandCooldown: 60\n"));
        // A default that the test config left out; YAML quotes it because a plain value cannot
        // begin with &.
        assertTrue(config.contains("  Permission: '&c[Error] &4You do not have the permission to do that.'\n"));
        assertTrue(config.contains("  Port: 3306\n"));
        // (?s) lets .* span lines, so this checks that the three reason items appear in this
        // order.
        assertTrue(config.matches("(?s).*type: IRON_SWORD.*type: WOOD.*type: SIGN.*"));
    }

    //Job 2: usage, the help page for staff, and the refusals without the permission or from the console
    @Test
    public void usageHelpAndRefusals() {
        assertTrue(console.type("alice /report").contains("[alice] §bUsage: §3/report <player/help/list/reload> <reason>\n"));
        assertTrue(console.type("admin /report help").contains("[admin] §bReportEx §7Version: 1.0\n"));
        // The config's permission message, with its & codes turned into § codes.
        String permission = "§c[Error] §4You do not have the permission to do that.\n";
        assertEquals("[alice] " + permission, console.type("alice /report help"));
        assertEquals("[alice] " + permission, console.type("alice /report list"));
        assertEquals("[alice] " + permission, console.type("alice /report reload"));
        assertEquals("[console] §c[!] §4It is only possible from the player.\n", console.type("/report help"));
    }

    //Job 3: a message edited in config.yml shows after /report reload
    @Test
    public void reloadReadsEditedMessage() throws Exception {
        String before = Files.readString(console.config.toPath());
        // The file is edited behind the plug-in's back, and the reload on the next line is what
        // brings in the new text.
        Files.writeString(console.config.toPath(), before.replace("Cannot report yourself.", "No self reports."));
        assertEquals("[admin] §a[Success] §fConfig has been reload!\n", console.type("admin /report reload"));
        // bob reporting himself hits the self-report check, which shows the edited text.
        assertEquals("[bob] §c[Error] §4No self reports.\n", console.type("bob /report bob Spamming"));
        // The original text is written back and reloaded, so the other tests see the default
        // messages.
        Files.writeString(console.config.toPath(), before);
        console.type("admin /report reload");
    }

    //Job 4: the report GUI with the target's information, the reason items and the custom reason
    @Test
    public void reportOpensGui() {
        // Each item prints as its slot, material, name and lore joined by |. The info book shows
        // bob's world_nether, the reason items sit in slots 19 to 21, and the custom reason in
        // slot 49 carries the typed words as its lore.
        assertEquals("[alice] opens \"Report a bob\"\n"
                + "[alice]   0 BOOK §3Target information | §7Name: §bbob | §7UUID: §b" + Bukkit.getPlayer("bob").getUniqueId() + " | §7World: §bworld_nether\n"
                + "[alice]   4 BEACON §3Select reason | §7Select a reason from the items below.\n"
                + "[alice]   19 IRON_SWORD §cHacker | §7Using speed or fly or killaura\n"
                + "[alice]   20 WOOD §cGriefer | §7Harassing behavior\n"
                + "[alice]   21 SIGN §cSPAM | §7Target player is sending mass messages indiscriminately.\n"
                + "[alice]   49 PAPER §cCustom Reason | §7Spamming in chat\n", console.type("alice /report bob Spamming in chat"));
    }

    //Job 4's refusals: unknown player, no reason, oneself, cooldown
    @Test
    public void reportRefusals() {
        // One message covers both an unknown player and a missing reason.
        String targetError = "[carol] §c[Error] §4The target player was not found or Reason is Empty.\n";
        assertEquals(targetError, console.type("carol /report nobody Spamming"));
        assertEquals(targetError, console.type("carol /report bob"));
        assertEquals("[carol] §c[Error] §4Cannot report yourself.\n", console.type("carol /report carol Spamming"));
        // Only opens the GUI without clicking, and that is enough to start carol's cooldown.
        console.type("carol /report bob Spamming");
        // 59 is accepted too, since a second may pass between the two lines.
        assertTrue(console.type("carol /report bob Spamming").matches("\\[carol] §c\\[Error] §4You cant use that commands for another (60|59) seconds.\n"));
    }

    //Job 5: a click on the custom reason files the report everywhere, while another player has a report GUI open too;
    //the info item files nothing
    @Test
    public void clickFilesReport() throws Exception {
        // gina keeps a GUI open, so erin's click must file erin's report and not gina's.
        console.type("erin /report bob &cSpamming", "gina /report carol Griefing");
        // Slot 0 is the info book, and the empty output shows that the click was cancelled and no
        // report was filed.
        assertEquals("", console.type("click erin 0"));
        String filed = console.type("click erin 49");
        // The avatar is the reporter's head and the thumbnail is the target's, and the reason
        // arrives as Spamming with the &c stripped.
        assertTrue(filed.contains("{\"username\":\"ReportEx\",\"content\":\"\",\"avatar_url\":\"https://minotar.net/helm/erin/100.png\","
                + "\"embeds\":[{\"title\":\"ReportEx Notification\",\"description\":\"Target: `bob` \\nUUID: `" + Bukkit.getPlayer("bob").getUniqueId()
                + "` \\nReason: `Spamming` \\nWorld: `world_nether` \\nReporter: `erin`\","
                + "\"thumbnail\":{\"url\":\"https://minotar.net/helm/bob/100.png\",\"height\":100,\"width\":100}}]}\n"));
        // MessageAfterEmbed is true, so a second post with plain content follows the embed.
        assertTrue(filed.contains("{\"username\":\"ReportEx\",\"content\":\"This is the text message that will be sent after Embed is sent. <@UserID> <@&RoleID>\","));
        // admin is an online operator, so the staff notice reaches admin.
        assertTrue(filed.contains("[admin] §a[Report] §fReport received! Ign: bob Reason: Spamming\n"));
        assertTrue(filed.contains("[erin] §a[Success] §fThank you for reporting. Please wait until the staff confirms it.\n"));
        // ReportLog is true, so a log file named after the reporter is written.
        String log = Files.readString(new File(console.folder, "plugins/ReportEx/ReportLogs/erin.txt").toPath());
        // Only the end of the line is checked; its beginning is left free.
        assertTrue(log.endsWith(" erin reported! | Reason: Spamming World: world_nether Target: bob\n"));
        assertTrue(console.type("admin /report list").contains(" PAPER bob | §3Reason: §7Spamming | "));
    }

    //Job 6: the report list; right click teleports, left click then No reopens the list, left click then Yes resolves.
    //No item can be taken; two staff members choosing reports at once each resolve their own; a right click on Yes does nothing
    @Test
    public void listTeleportAndResolve() {
        // Two reports from two different reporters, so the cooldown does not block the second one.
        console.type("frank /report carol Griefing", "click frank 49", "hank /report alice Cheating", "click hank 49");
        // The slot is read from the printed list rather than fixed, because reports filed by other
        // tests may come first.
        Matcher paper = Pattern.compile("\\[admin]   (\\d+) PAPER carol \\| §3Reason: §7Griefing").matcher(console.type("admin /report list"));
        assertTrue(paper.find());
        String slot = paper.group(1);
        assertEquals("[admin] teleports to " + Bukkit.getPlayer("carol").getLocation() + "\n[admin] §a[Success] §fTeleport to the target location.\n"
                + "[admin] closes the inventory\n", console.type("click admin " + slot + " right"));
        // Reopened because the teleport closed the inventory.
        console.type("admin /report list");
        // A left click opens the confirmation, and slot 16 is No, which must reopen the list with
        // carol's report still in it.
        String kept = console.type("click admin " + slot + " left", "click admin 16");
        assertTrue(kept.contains("[admin] opens \"§cReally remove it?\"\n"));
        assertTrue(kept.matches("(?s).*opens \"§bReport List \\| Total: \\d+\"\n.* PAPER carol .*"));
        // No takes line means that every click in these GUIs was cancelled.
        assertFalse(kept.contains(" takes "));
        // Both staff open the list, and mod's printout gives the slot of alice's report.
        Matcher other = Pattern.compile("\\[mod]   (\\d+) PAPER alice ").matcher(console.type("admin /report list", "mod /report list"));
        assertTrue(other.find());
        // Both staff now wait in a confirmation at once, each on a different report.
        console.type("click admin " + slot + " left", "click mod " + other.group(1) + " left");
        // Slot 10 is Yes, and a right click on it prints nothing and resolves nothing.
        assertEquals("", console.type("click admin 10 right"));
        // A left click on Yes resolves admin's choice, carol's report, and not the alice report
        // that mod chose.
        String resolved = console.type("click admin 10");
        assertTrue(resolved.contains("\"description\":\"**The report was resolved by admin**\\nTarget: `carol`\\nReason `Griefing`\""));
        assertTrue(resolved.contains("[admin] §a[Success] §fRemoved the report.\n"));
        // Only the output after the last Report List title is checked, so the earlier listings in
        // the output don't count.
        assertFalse(resolved.substring(resolved.lastIndexOf("Report List")).contains("PAPER carol"));
    }
}
