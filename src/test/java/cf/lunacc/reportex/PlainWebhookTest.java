package cf.lunacc.reportex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.junit.Test;

public class PlainWebhookTest {
    //With WebhookEmbed false the report goes to Discord as plain text, and no follow-up comes after it;
    //after /report reload the report goes to the webhook address edited in config.yml
    @Test
    public void reportGoesAsPlainText() throws Exception {
        Console console = new Console("WebhookEmbed: false\nMessageAfterEmbed: true\n");
        console.type("join alice", "join bob", "alice /report bob Spamming");
        String[] posts = console.type("click alice 49").lines().filter(line -> line.startsWith("{")).toArray(String[]::new);
        assertEquals(1, posts.length);
        assertEquals("{\"username\":\"ReportEx\",\"content\":\"Target: `bob` \\nUUID: `" + Bukkit.getPlayer("bob").getUniqueId()
                + "` \\nReason: `Spamming` \\nWorld: `world` \\nReporter: `alice`\",\"avatar_url\":\"https://minotar.net/helm/alice/100.png\",\"embeds\":[]}", posts[0]);
        // The test expects port 1 to refuse the connection, so the failure proves reload read the
        // new address.
        Files.writeString(console.config.toPath(), Files.readString(console.config.toPath()).replaceFirst("DiscordWebhook: .*", "DiscordWebhook: http://127.0.0.1:1/"));
        console.type("join admin op", "admin /report reload", "alice /report bob Spamming");
        assertTrue(console.type("click alice 49").contains("Discord webhook failed: java.net.ConnectException"));
    }
}
