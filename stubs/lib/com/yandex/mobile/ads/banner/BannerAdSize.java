// Stand-in for com.yandex.mobile.ads.banner.BannerAdSize of the Yandex mobile ads SDK (not served by
// any registry): a banner size in dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {
    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An inline banner of the given width and at most the given height, both in dp. */
    public static BannerAdSize inlineSize(Context context, int width, int maxHeight) {
        return new BannerAdSize(width, maxHeight);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
