/*
 * Inflates a layout given by a numeric id and fills the binding from ten nested lookups under a
 * CoordinatorLayout root. In order, it finds an app bar, two MaterialButtons, a card, a
 * LinearLayout, a RecyclerView, a LibSearchView, a SwipeRefreshLayout, a TextView and a
 * MaterialToolbar. Each lookup runs only once the previous one has found its view, and the first
 * null result falls through every enclosing if to one throw. That throw names the id last
 * assigned, so the message identifies the first missing view in lookup order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.zenvavo.ui.widgets.LibAppBarLayout;
import ru.zenvavo.ui.widgets.LibSearchView;

public final class SearchResultsBinding implements androidx.viewbinding.ViewBinding {
    public final CoordinatorLayout rootView;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final MaterialCardView card;
    public final LinearLayout container;
    public final RecyclerView recyclerView;
    public final LibSearchView searchView;
    public final SwipeRefreshLayout refreshLayout;
    public final TextView titleText;
    public final MaterialToolbar toolbar;

    public SearchResultsBinding(
        CoordinatorLayout rootView,
        MaterialButton firstButton,
        MaterialButton secondButton,
        MaterialCardView card,
        LinearLayout container,
        RecyclerView recyclerView,
        LibSearchView searchView,
        SwipeRefreshLayout refreshLayout,
        TextView titleText,
        MaterialToolbar toolbar) {
        // Fields are assigned in parameter order with no null checks; only inflate verifies the
        // views.
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.card = card;
        this.container = container;
        this.recyclerView = recyclerView;
        this.searchView = searchView;
        this.refreshLayout = refreshLayout;
        this.titleText = titleText;
        this.toolbar = toolbar;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static SearchResultsBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent; a non-null parent only supplies the root's layout params.
        View view = inflater.inflate(2131558505, parent, false);
        int id;
        missingId: {
            // The app bar is checked first and is required; if it is missing, inflate throws
            // naming its id before any other lookup runs.
            id = 2131361891;
            LibAppBarLayout appbar = (LibAppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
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
                            id = 2131362513;
                            LinearLayout container = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (container != null) {
                                id = 2131362736;
                                RecyclerView recyclerView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (recyclerView != null) {
                                    id = 2131362767;
                                    LibSearchView searchView = (LibSearchView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (searchView != null) {
                                        id = 2131362846;
                                        // The cast is direct, so a view with this id but of
                                        // another class throws ClassCastException rather than the
                                        // missing-view exception.
                                        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (refreshLayout != null) {
                                            // Worked case: if every view up to refreshLayout is
                                            // found and this TextView is absent, id stays at this
                                            // value and the message names it; the toolbar lookup
                                            // never runs.
                                            id = 2131363045;
                                            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                            if (titleText != null) {
                                                id = 2131363089;
                                                MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                                if (toolbar != null) {
                                                    // The argument order must match the constructor,
                                                    // with the buttons, card, container, recycler view,
                                                    // search view, refresh layout, title text and
                                                    // toolbar after the root. The cast needs a
                                                    // CoordinatorLayout root.
                                                    return new SearchResultsBinding((CoordinatorLayout) view, firstButton, secondButton, card, container, recyclerView, searchView, refreshLayout, titleText, toolbar);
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
        // Reached only when a lookup returned null; getResourceName turns the numeric id into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
