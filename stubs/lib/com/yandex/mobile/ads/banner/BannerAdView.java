// Stand-in for com.yandex.mobile.ads.banner.BannerAdView of the Yandex mobile ads SDK (not served by
// any registry): a banner view that never receives an ad and so stays empty.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;

public class BannerAdView extends FrameLayout {
    private BannerAdSize adSize;
    private String adUnitId;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The stand-in has no ad to give: the view keeps no content. */
    public void loadAd(AdRequest request) {
        removeAllViews();
    }
}
