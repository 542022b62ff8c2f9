/*
 * Holds the views of a panel: a ConstraintLayout root plus an action button, a card, a cover
 * image, a content LinearLayout, a NestedScrollView and a plain overlay View. The constructor only
 * stores the seven references. getRoot() returns root, and two getters expose scrollView and card
 * under other names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class DetailPanelBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final MaterialButton actionButton;
    public final MaterialCardView card;
    public final ImageView cover;
    public final LinearLayout content;
    public final NestedScrollView scrollView;
    /**
     * Typed as plain View, so any widget type can fill this slot.
     */
    public final View overlay;
    public DetailPanelBinding(ConstraintLayout root, MaterialButton actionButton, MaterialCardView card,
                              ImageView cover, LinearLayout content, NestedScrollView scrollView,
                              View overlay) {
        this.root = root;
        this.actionButton = actionButton;
        this.card = card;
        this.cover = cover;
        this.content = content;
        this.scrollView = scrollView;
        this.overlay = overlay;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /** The scroll container (Kotlin callers read it as nestedScrollView). */
    public final NestedScrollView getNestedScrollView() {
        return scrollView;
    }

    /** The card (Kotlin callers read it as cardView). */
    public final MaterialCardView getCardView() {
        return card;
    }
}
