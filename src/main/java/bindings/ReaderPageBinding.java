package bindings;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;

import ru.zenvavo.ui.widgets.LibAppBarLayout;

/**
 * An app bar with its toolbar. One class serves several app-bar layouts, told apart by variant;
 * the caller inflates the layout and finds the toolbar itself. getRoot() returns rootLayout.
 */
public final class ReaderPageBinding implements ViewBinding {

    public final ViewGroup rootLayout;
    public final View toolbar;
    public final int variant;

    public ReaderPageBinding(LibAppBarLayout rootLayout, MaterialToolbar toolbar, int variant) {
        this.rootLayout = rootLayout;
        this.toolbar = toolbar;
        this.variant = variant;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
