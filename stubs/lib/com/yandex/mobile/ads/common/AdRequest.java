// Stand-in for com.yandex.mobile.ads.common.AdRequest of the Yandex mobile ads SDK (not served by any
// registry): an empty ad request.
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
