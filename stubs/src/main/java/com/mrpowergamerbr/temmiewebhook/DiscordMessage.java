// Replacement for TemmieWebhook's DiscordMessage: the fields of a Discord webhook message.
package com.mrpowergamerbr.temmiewebhook;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class DiscordMessage {
    private final String username;
    private final String content;
    @SerializedName("avatar_url")
    private final String avatarUrl;
    private final List<DiscordEmbed> embeds = new ArrayList<>();

    public DiscordMessage(String username, String content, String avatarUrl) {
        this.username = username;
        this.content = content;
        this.avatarUrl = avatarUrl;
    }

    public List<DiscordEmbed> getEmbeds() {
        return embeds;
    }
}
