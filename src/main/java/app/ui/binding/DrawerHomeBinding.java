/*
 * Groups the views of a drawer screen: two DrawerLayout references, a bottom navigation bar, a
 * navigation view, a content ConstraintLayout, a frame, an image and a nested IncludedBarBinding.
 * The constructor only stores what it receives, and getRoot() returns its first argument. When the
 * two DrawerLayout arguments are different objects, a caller who wants the one passed as
 * drawerRoot must read sideDrawer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import androidx.viewbinding.ViewBinding;

public final class DrawerHomeBinding implements ViewBinding {

    public final DrawerLayout drawerRoot;
    public final BottomNavigationView bottomNav;

    public final ConstraintLayout content;

    public final DrawerLayout sideDrawer;

    public final FrameLayout frame;
    public final ImageView image;

    /**
     * A binding of its own, so the included bar's views are reached through includedBar rather
     * than through fields of this class.
     */
    public final IncludedBarBinding includedBar;

    public final NavigationView navView;
    public DrawerHomeBinding(DrawerLayout rootView,
                             BottomNavigationView bottomNav,
                             ConstraintLayout content,
                             DrawerLayout drawerRoot,
                             FrameLayout frame,
                             ImageView image,
                             IncludedBarBinding includedBar,
                             NavigationView navView) {
        // getRoot() returns this rootView. The separate drawerRoot argument is kept in sideDrawer, so
        // the field names do not follow the parameter names.
        this.drawerRoot = rootView;

        this.bottomNav = bottomNav;
        this.content = content;
        this.sideDrawer = drawerRoot;
        this.frame = frame;
        this.image = image;
        this.includedBar = includedBar;
        this.navView = navView;
    }

    @Override
    public final View getRoot() {
        return drawerRoot;
    }
}
