// Stand-in for com.monetization.ads.nativeads.view.pager.MultiBannerControlsContainer of the Yandex
// mobile ads SDK (not served by any registry): the container of a multi-banner's page controls.
package com.monetization.ads.nativeads.view.pager;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class MultiBannerControlsContainer extends FrameLayout {
    public MultiBannerControlsContainer(Context context) {
        super(context);
    }

    /** Layout-change callback of a control: the stand-in shows no banners, so there is nothing to place. */
    public static void b(MultiBannerControlsContainer container, View view, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    }
}
