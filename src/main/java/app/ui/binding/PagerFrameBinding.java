/*
 * Inflates the fragment_pager_frame layout, or wraps an existing tree, and binds a ViewPager2
 * under a FrameLayout root. inflate passes the new tree to bind, which throws a
 * NullPointerException naming pager_frame_pager when the pager is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

public final class PagerFrameBinding implements androidx.viewbinding.ViewBinding {
    public final FrameLayout rootView;
    public final ViewPager2 pager;

    public PagerFrameBinding(FrameLayout rootView, ViewPager2 pager) {
        this.rootView = rootView;
        this.pager = pager;
    }

    /**
     * The return type is narrowed to FrameLayout, so callers can use the root without a cast.
     */
    @Override
    public final FrameLayout getRoot() {
        return rootView;
    }

    public static PagerFrameBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the returned view is the FrameLayout itself; attaching
        // by hand needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_pager_frame, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static PagerFrameBinding bind(View root) {
        int id = R.id.pager_frame_pager;
        ViewPager2 pager = ViewBindings.findChildViewById(root, id);
        if (pager == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return new PagerFrameBinding((FrameLayout) root, pager);
    }
}
