package app.ui.binding;

import android.view.View;

import com.google.android.material.card.MaterialCardView;

import ru.zenvavo.ui.widgets.LibSearchView;

/**
 * Holds a card root with a single search view. There is no inflate here, so the caller finds both
 * views.
 */
public final class CardSearchBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialCardView rootView;
    public final LibSearchView searchView;

    public CardSearchBinding(MaterialCardView rootView, LibSearchView searchView) {
        this.rootView = rootView;
        this.searchView = searchView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
