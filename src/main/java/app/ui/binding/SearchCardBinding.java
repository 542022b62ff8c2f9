/*
 * Inflates a small layout with a FrameLayout root that holds a MaterialCardView and an AppCompat
 * SearchView, and binds both. inflate looks up the card first, then the search view, and throws a
 * NullPointerException naming the first id not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.SearchView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;
import ru.zenvavo.R;

public final class SearchCardBinding implements ViewBinding {
    public final FrameLayout rootLayout;
    public final MaterialCardView cardView;
    /**
     * This is the AndroidX AppCompat SearchView, not android.widget.SearchView; a framework
     * SearchView at that id fails the cast.
     */
    public final SearchView searchView;

    public SearchCardBinding(final FrameLayout rootLayout, final MaterialCardView cardView, final SearchView searchView) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.searchView = searchView;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static SearchCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // attachToRoot is false: parent gives layout parameters only, and the caller adds the root
        // to a container.
        final View root = inflater.inflate(2131558615, parent, false);
        // Holds the id of the view being looked up, for the error message
        int id;
        final MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(root, id = R.id.card_2);
        if (cardView != null) {
            final SearchView searchView = (SearchView) ViewBindings.findChildViewById(root, id = R.id.search_view);
            if (searchView != null) {
                return new SearchCardBinding((FrameLayout)root, cardView, searchView);
            }
        }
        // If card_2 is missing, search_view is never searched and the message names card_2.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
