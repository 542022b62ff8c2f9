package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds a FrameLayout root that wraps a single ViewPager2.
 */
public final class PagerFrameBinding implements I0.a_2 {
    public final FrameLayout rootView;
    public final ViewPager2 pager;

    public PagerFrameBinding(FrameLayout rootView, ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    public final View b() {
        return rootView;
    }
}
