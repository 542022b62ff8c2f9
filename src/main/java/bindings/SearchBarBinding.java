/*
 * Wraps the search bar row: four required views that bind checks, and three optional ones that the
 * constructor finds by id. inflate builds the row detached, adds it to the parent only when asked,
 * and then calls bind. bind throws with the name of the first required view it cannot find. The
 * constructor's lookups have no such check, so button, actionView and label are null when the
 * layout lacks their ids.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.zenvavo.ui.widgets.LibSearchView;
import ru.zenvavo.R;

/**
 * The catalog search bar row (layout item_search_bar): the search field and the filters, sort and mode buttons. getRoot() returns the LinearLayout.
 */
public final class SearchBarBinding implements ViewBinding {

    public final LinearLayout root;
    public final LibSearchView searchView;
    public final MaterialButton filtersButton;
    public final MaterialButton sortButton;
    public final MaterialButton modeButton;

    /** The filter row's views that app.ui.bookmarks.AdapterDelegateBinder kinds 2 and 3 bind (as ActionBinding has them): the
     * filters-loading button, the section view (icon and text) and its label; found in the root by their ids. */
    public final MaterialButton button;
    public final LinearLayout actionView;
    public final TextView label;

    public SearchBarBinding(LinearLayout root,
            LibSearchView searchView,
            MaterialButton filtersButton,
            MaterialButton sortButton,
            MaterialButton modeButton) {
        this.root = root;
        this.searchView = searchView;
        this.filtersButton = filtersButton;
        this.sortButton = sortButton;
        this.modeButton = modeButton;
        // findViewById returns null rather than throwing when the id is absent, so these three
        // fields can be null even though bind succeeded.
        this.button = root.findViewById(R.id.action_button);
        this.actionView = root.findViewById(R.id.action_view);
        this.label = root.findViewById(R.id.action_label);
    }

    public static SearchBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_search_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks search_view, filters_button, sort_button and mode_button in that order, and id keeps
     * the last one tried. Example: with the first two present and sort_button missing, the
     * exception names sort_button, and mode_button is never looked up.
     */
    public static SearchBarBinding bind(View rootView) {
        int id = R.id.search_view;
        LibSearchView searchView = ViewBindings.findChildViewById(rootView, id);
        if (searchView != null) {
            id = R.id.filters_button;
            MaterialButton filtersButton = ViewBindings.findChildViewById(rootView, id);
            if (filtersButton != null) {
                id = R.id.sort_button;
                MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
                if (sortButton != null) {
                    id = R.id.mode_button;
                    MaterialButton modeButton = ViewBindings.findChildViewById(rootView, id);
                    if (modeButton != null) {
                        // Requires the root to be a LinearLayout; the constructor then looks up
                        // the three optional views inside it.
                        return new SearchBarBinding((LinearLayout) rootView, searchView, filtersButton, sortButton, modeButton);
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
