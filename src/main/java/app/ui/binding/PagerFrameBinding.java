package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds a FrameLayout root that wraps a single ViewPager2.
 */
public final class PagerFrameBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final ViewPager2 pager;

    public PagerFrameBinding(FrameLayout rootView, ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
