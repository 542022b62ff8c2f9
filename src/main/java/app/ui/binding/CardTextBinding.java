/*
 * Bundles a MaterialCardView root with two TextViews supplied by the caller, and getRoot returns
 * the card as a View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class CardTextBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialCardView rootView;
    public final TextView firstText;
    public final TextView secondText;

    /**
     * The fields are assigned as passed, with no lookup or null check.
     */
    public CardTextBinding(MaterialCardView rootView, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
