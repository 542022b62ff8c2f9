/*
 * Holds a reader screen's CoordinatorLayout root together with its app bar, bottom bar, fragment
 * host and cover image. There is no inflate here: the constructor stores the five views as given,
 * and getRoot() returns the coordinator.
 */
package app.ui.binding;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.imageview.ShapeableImageView;

import ru.zenvavo.ui.reader.widgets.ReaderAppBar;
import ru.zenvavo.ui.reader.widgets.ReaderBottomBar;

import androidx.viewbinding.ViewBinding;

public final class ReaderScreenBinding implements ViewBinding {

    public final CoordinatorLayout root;

    public final ReaderAppBar appBar;
    public final ReaderBottomBar bottomBar;
    public final FragmentContainerView fragmentHost;
    /**
     * Kept as ShapeableImageView, so callers reach its shape features without a cast.
     */
    public final ShapeableImageView cover;

    public ReaderScreenBinding(CoordinatorLayout root, ReaderAppBar appBar, ReaderBottomBar bottomBar, FragmentContainerView fragmentHost, ShapeableImageView cover) {
        this.root = root;
        this.appBar = appBar;
        this.bottomBar = bottomBar;
        this.fragmentHost = fragmentHost;
        this.cover = cover;

    }

    @Override
    public final View getRoot() {
        return root;
    }
}
