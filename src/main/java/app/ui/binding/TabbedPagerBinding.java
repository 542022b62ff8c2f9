/*
 * Inflates a layout given by a numeric id and fills the binding from twelve nested lookups under a
 * CoordinatorLayout root. Each lookup starts only after the previous one found its view. The first
 * null result falls through to one throw naming the id last assigned. Several local names differ
 * from the fields they fill: the LinearLayout called bottom goes into container, and topView goes
 * into contentView. A separate FrameLayout that inflate calls container is required but does not
 * fill that field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;

import ru.zenvavo.ui.widgets.LibSearchView;

public final class TabbedPagerBinding implements androidx.viewbinding.ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialCardView card;
    /**
     * Filled from the LinearLayout that inflate calls bottom, not from the FrameLayout it calls
     * container.
     */
    public final LinearLayout container;
    public final LibSearchView searchView;
    public final TabLayout tabLayout;
    public final TextView titleText;
    public final MaterialToolbar toolbar;
    /**
     * A plain View, since inflate looks it up without a cast; any view class with that id is
     * accepted.
     */
    public final View contentView;
    public final ViewPager2 pager;

    public TabbedPagerBinding(
        CoordinatorLayout rootView,
        MaterialButton firstButton,
        MaterialButton secondButton,
        MaterialCardView card,
        LinearLayout container,
        LibSearchView searchView,
        TabLayout tabLayout,
        TextView titleText,
        MaterialToolbar toolbar,
        View contentView,
        ViewPager2 pager) {
        // Stores the views as given with no null checks; only inflate verifies them.
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.card = card;
        this.container = container;
        this.searchView = searchView;
        this.tabLayout = tabLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.contentView = contentView;
        this.pager = pager;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static TabbedPagerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent; a non-null parent only supplies layout params.
        View view = inflater.inflate(2131558511, parent, false);
        int id;
        missingId: {
            // The AppBarLayout is required and checked first, so a missing app bar makes inflate
            // throw naming it before any other lookup.
            id = 2131361891;
            AppBarLayout appbar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (appbar != null) {
                id = 2131361951;
                MaterialButton firstButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (firstButton != null) {
                    id = 2131362052;
                    MaterialButton secondButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (secondButton != null) {
                        id = 2131362096;
                        MaterialCardView card = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (card != null) {
                            // A FrameLayout with this id must exist, but the binding's container
                            // field is filled by the next lookup, not this one.
                            id = 2131362295;
                            FrameLayout container = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (container != null) {
                                id = 2131362513;
                                LinearLayout bottom = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (bottom != null) {
                                    id = 2131362767;
                                    LibSearchView searchView = (LibSearchView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (searchView != null) {
                                        id = 2131362867;
                                        // The TabLayout and the ViewPager2 are found separately;
                                        // nothing here connects the tabs to the pager, so the
                                        // caller must do it.
                                        TabLayout tabLayout = (TabLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (tabLayout != null) {
                                            id = 2131363045;
                                            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (titleText != null) {
                                                id = 2131363089;
                                                MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (toolbar != null) {
                                                    // topView is fetched without a cast, so unlike the
                                                    // other lookups it never throws ClassCastException;
                                                    // only a null result fails.
                                                    id = 2131363136;
                                                    View topView = androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                    if (topView != null) {
                                                        // Worked case: if every view through topView is
                                                        // found but the pager is missing, id holds this last
                                                        // value and the message names the pager's resource.
                                                        id = 2131363133;
                                                        ViewPager2 pager = (ViewPager2) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                        if (pager != null) {
                                                            // The argument order follows the constructor, with
                                                            // bottom filling container and topView filling
                                                            // contentView. The cast needs a CoordinatorLayout
                                                            // root.
                                                            return new TabbedPagerBinding((CoordinatorLayout) view, firstButton, secondButton, card, bottom, searchView, tabLayout, titleText, toolbar, topView, pager);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup; getResourceName converts id to the resource name shown
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
