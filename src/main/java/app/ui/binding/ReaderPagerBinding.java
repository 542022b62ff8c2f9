package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds a ConstraintLayout root with a close button, a list, a title and a pager. The caller
 * supplies every view, and b returns the root.
 */
public final class ReaderPagerBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageButton closeButton;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    public final ViewPager2 pager;

    public ReaderPagerBinding(ConstraintLayout rootView, ImageButton closeButton, RecyclerView recyclerView, TextView titleText, ViewPager2 pager) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
