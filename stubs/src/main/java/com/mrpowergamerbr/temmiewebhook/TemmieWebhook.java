// Replacement for TemmieWebhook, which no registry serves: posts a message to a Discord webhook as JSON.
package com.mrpowergamerbr.temmiewebhook;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

import com.google.gson.GsonBuilder;

public class TemmieWebhook {
    private final String url;

    public TemmieWebhook(String url) {
        this.url = url;
    }

    //A failure is printed, not thrown: the report is filed all the same
    public void sendMessage(DiscordMessage message) {
        try {
            HttpURLConnection connection = (HttpURLConnection) URI.create(url).toURL().openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("User-Agent", "TemmieWebhook");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new GsonBuilder().disableHtmlEscaping().create().toJson(message).getBytes(StandardCharsets.UTF_8));
            }
            if (connection.getResponseCode() >= 300) {
                System.err.println("Discord webhook answered " + connection.getResponseCode());
            }
        } catch (Exception e) {
            System.err.println("Discord webhook failed: " + e);
        }
    }
}
