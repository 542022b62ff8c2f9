/*
 * Bundles a CoordinatorLayout root with a RecyclerView and a MaterialToolbar passed to the
 * constructor, and getRoot returns the root as a View.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

public final class ToolbarListBinding2 implements androidx.viewbinding.ViewBinding {
    public final CoordinatorLayout rootView;
    public final RecyclerView recyclerView;
    public final MaterialToolbar toolbar;

    /**
     * No lookup or null check is done, so callers must pass views from the same tree.
     */
    public ToolbarListBinding2(CoordinatorLayout rootView, RecyclerView recyclerView, MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
