// Stand-in for com.yandex.mobile.ads.common.MobileAds of the Yandex mobile ads SDK (not served by any
// registry): an ad service that serves no ad. Only the members the app calls.
package com.yandex.mobile.ads.common;

import android.content.Context;

public final class MobileAds {
    private MobileAds() {
    }

    /** Nothing to set up: the listener is told at once that the (empty) service is ready. */
    public static void initialize(Context context, InitializationListener listener) {
        if (listener != null) {
            listener.onInitializationCompleted();
        }
    }

    public static void enableLogging(boolean enabled) {
    }
}
