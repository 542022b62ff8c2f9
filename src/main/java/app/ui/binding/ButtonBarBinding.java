/*
 * Inflates the layout, or wraps a tree inflated elsewhere, and hands it to bind. bind checks
 * button_bar_first and then button_bar_second, and builds the binding only when both are non-null.
 * Otherwise it throws a NullPointerException that names the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.zenvavo.R;

/**
 * Holds a LinearLayout root and two buttons; inflate and bind look them up in the item_button_bar
 * layout.
 */
public final class ButtonBarBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;

    public ButtonBarBinding(LinearLayout rootView, MaterialButton firstButton, MaterialButton secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    /** The bar as a list row (layout item_button_bar): the filter button and its clear button. */
    public static ButtonBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the call returns the layout's own root rather than the
        // parent, which the LinearLayout cast in bind needs.
        View root = inflater.inflate(R.layout.item_button_bar, parent, false);
        if (attachToParent) {
            // The root is attached by hand here, so parent must not be null whenever
            // attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ButtonBarBinding bind(View rootView) {
        // id always holds the lookup in progress, so the throw names the missing view. If
        // button_bar_first is found but button_bar_second is not, id is button_bar_second when the
        // throw runs.
        int id = R.id.button_bar_first;
        MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
        if (firstButton != null) {
            id = R.id.button_bar_second;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton != null) {
                // The cast requires a LinearLayout root; any other root type throws
                // ClassCastException.
                return new ButtonBarBinding((LinearLayout) rootView, firstButton, secondButton);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return rootView;
    }
}
