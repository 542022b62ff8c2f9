/*
 * Routes layout-change callbacks by kind. Kind 0 treats target as a CarouselLayoutManager, and any
 * other kind treats it as a MultiBannerControlsContainer, casting on each call.
 */
package app.carousel;

import android.view.View;

import app.review.ui.SwitchRunnable;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.monetization.ads.nativeads.view.pager.MultiBannerControlsContainer;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        switch (kind) {
            case 0:
                {
                    CarouselLayoutManager layoutManager = (CarouselLayoutManager) target;
                    // Only react when the bounds actually changed
                    if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                        // Posting queues the SwitchRunnable on the view's message queue, so it
                        // runs after the current layout pass instead of inside this callback.
                        view.post(new SwitchRunnable(11, layoutManager));
                    }
                    return;
                }
            default:
                // All eight new and old coordinates go unchanged to the container's static b, with
                // no change check in this branch.
                MultiBannerControlsContainer.b((MultiBannerControlsContainer) target, view, left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom);
                return;
        }
    }
}
