/*
 * Holds a MaterialCardView root and two TextViews passed in by the caller, and getRoot returns the
 * card widened to View.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

public final class CardDetailsBinding implements androidx.viewbinding.ViewBinding {
    public final MaterialCardView rootView;
    public final TextView firstText;
    public final TextView secondText;

    /**
     * Views are stored as passed; nothing checks that they are non-null or inside the card.
     */
    public CardDetailsBinding(MaterialCardView rootView, TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
