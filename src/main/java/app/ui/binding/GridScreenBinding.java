package app.ui.binding;

import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import androidx.viewbinding.ViewBinding;

/**
 * A NestedScrollView root around a GridLayout and a caption. getRoot() returns the scroll view, not the
 * grid.
 */
public final class GridScreenBinding implements ViewBinding {

    public final NestedScrollView root;

    public final GridLayout grid;

    public final TextView caption;

    public GridScreenBinding(NestedScrollView root,
                             GridLayout grid,
                             TextView caption) {
        this.root = root;
        this.grid = grid;
        this.caption = caption;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
