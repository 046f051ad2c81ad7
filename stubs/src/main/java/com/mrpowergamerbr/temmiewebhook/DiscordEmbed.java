// Replacement for TemmieWebhook's DiscordEmbed: an embed's title, description and thumbnail.
package com.mrpowergamerbr.temmiewebhook;

import com.mrpowergamerbr.temmiewebhook.embed.ThumbnailEmbed;

public class DiscordEmbed {
    private final String title;
    private final String description;
    private ThumbnailEmbed thumbnail;

    public DiscordEmbed(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public void setThumbnail(ThumbnailEmbed thumbnail) {
        this.thumbnail = thumbnail;
    }
}
