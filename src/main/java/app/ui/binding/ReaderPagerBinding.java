/*
 * Inflates the activity_image_pager layout, or wraps an existing tree, and binds a close
 * ImageButton, a RecyclerView, a title TextView and a ViewPager2 under a ConstraintLayout root.
 * Both inflate overloads end in bind. bind looks the views up in that order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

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

    public static ReaderPagerBinding inflate(LayoutInflater inflater) {
        // With a null parent, inflation creates no LayoutParams for the root, so whoever adds the
        // view later must supply them.
        return inflate(inflater, null, false);
    }

    public static ReaderPagerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the layout root that bind casts. A true
        // attachToParent with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_image_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ReaderPagerBinding bind(View root) {
        // id follows each lookup. If the close button and recycler view exist but the title text
        // does not, the message names image_pager_title_text.
        int id = R.id.image_pager_close_button;
        ImageButton closeButton = ViewBindings.findChildViewById(root, id);
        if (closeButton != null) {
            id = R.id.image_pager_recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
            if (recyclerView != null) {
                id = R.id.image_pager_title_text;
                TextView titleText = ViewBindings.findChildViewById(root, id);
                if (titleText != null) {
                    id = R.id.image_pager_pager;
                    ViewPager2 pager = ViewBindings.findChildViewById(root, id);
                    if (pager != null) {
                        return new ReaderPagerBinding((ConstraintLayout) root, closeButton, recyclerView, titleText, pager);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    /** The pager (Kotlin callers read it as viewPager). */
    public final ViewPager2 getViewPager() {
        // Returns the same ViewPager2 that the public pager field holds.
        return pager;
    }
}
