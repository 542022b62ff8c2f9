/*
 * Inflates a panel with a ConstraintLayout root and binds seven required children: three buttons,
 * an image, a row, a RecyclerView and a title. inflate runs the lookups in a fixed nested order.
 * On the first null it reports that view's resource name in a NullPointerException. Two getters
 * expose buttonSecond and buttonThird as the left and right buttons.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

public final class ListPanelBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialButton buttonFirst;
    public final MaterialButton buttonSecond;
    public final MaterialButton buttonThird;
    public final ImageView iconImage;
    public final LinearLayout contentRow;
    /**
     * The RecyclerView is bound as found; nothing here sets an adapter or a layout manager.
     */
    public final RecyclerView recyclerView;
    public final TextView titleText;

    public ListPanelBinding(final ConstraintLayout rootLayout, final MaterialButton buttonFirst, final MaterialButton buttonSecond, final MaterialButton buttonThird, final ImageView iconImage, final LinearLayout contentRow, final RecyclerView recyclerView, final TextView titleText) {
        this.rootLayout = rootLayout;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.iconImage = iconImage;
        this.contentRow = contentRow;
        this.recyclerView = recyclerView;
        this.titleText = titleText;
    }

    /** The right scroll arrow (secondary_button_3; as ListScreenBinding's secondaryButton). */
    public final MaterialButton getButtonRight() {
        // The order is crossed: the right-hand getter returns the third button and the left-hand
        // one the second. Both return the field's own reference.
        return buttonThird;
    }

    /** The left scroll arrow (primary_button_2; as ListScreenBinding's primaryButton). */
    public final MaterialButton getButtonLeft() {
        return buttonSecond;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static ListPanelBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // With attachToRoot false, the parent only provides layout parameters; the caller adds the
        // root to a container.
        final View root = inflater.inflate(2131558620, parent, false);
        // Holds the id of the view being looked up, for the error message
        int id;
        // Example: if R.id.image is absent, the three button lookups succeed, the fourth returns
        // null, and the message names R.id.image; the row, RecyclerView and title are never
        // searched.
        final MaterialButton buttonFirst = (MaterialButton) ViewBindings.findChildViewById(root, id = R.id.button_first);
        if (buttonFirst != null) {
            final MaterialButton buttonSecond = (MaterialButton) ViewBindings.findChildViewById(root, id = R.id.primary_button_2);
            if (buttonSecond != null) {
                final MaterialButton buttonThird = (MaterialButton) ViewBindings.findChildViewById(root, id = R.id.secondary_button_3);
                if (buttonThird != null) {
                    final ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, id = R.id.image);
                    if (iconImage != null) {
                        final LinearLayout contentRow = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.container_4);
                        if (contentRow != null) {
                            final RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id = R.id.recycler_view_2);
                            if (recyclerView != null) {
                                final TextView titleText = (TextView) ViewBindings.findChildViewById(root, id = R.id.title_text_4);
                                if (titleText != null) {
                                    // The root is cast to ConstraintLayout; a different root type
                                    // in the layout throws ClassCastException here, after all
                                    // seven lookups have passed.
                                    return new ListPanelBinding((ConstraintLayout)root, buttonFirst, buttonSecond, buttonThird, iconImage, contentRow, recyclerView, titleText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // id holds whichever lookup failed first, so each call reports only one missing view even
        // if several are absent.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
