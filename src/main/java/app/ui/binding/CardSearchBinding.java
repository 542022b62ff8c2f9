/*
 * Inflates the card_search layout and does its one lookup inside inflate itself, with no separate
 * bind step. If search_view is absent, it throws a NullPointerException that names that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibSearchView;

/**
 * Holds a card root with a single search view (layout card_search).
 */
public final class CardSearchBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialCardView rootView;
    public final LibSearchView searchView;

    public CardSearchBinding(MaterialCardView rootView, LibSearchView searchView) {
        this.rootView = rootView;
        this.searchView = searchView;
    }

    public static CardSearchBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching makes the returned view the card itself, which the cast
        // below needs. Attaching happens by hand afterwards and needs a non-null parent.
        View root = inflater.inflate(R.layout.card_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        LibSearchView searchView = ViewBindings.findChildViewById(root, R.id.search_view);
        if (searchView == null) {
            String missingId = root.getResources().getResourceName(R.id.search_view);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // Throws ClassCastException if the layout's root is not a MaterialCardView.
        return new CardSearchBinding((MaterialCardView) root, searchView);
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
