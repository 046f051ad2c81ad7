// Replacement for TemmieWebhook's ThumbnailEmbed: an embed's thumbnail.
package com.mrpowergamerbr.temmiewebhook.embed;

public class ThumbnailEmbed {
    private String url;
    private int height;
    private int width;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
