/*
 * Inflates the fragment_choice_buttons layout, or wraps an existing tree, and finds two
 * MaterialButtons under a ConstraintLayout root. inflate passes the new tree to bind. bind looks
 * up choice_first_button first and tries choice_second_button only after that succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

public final class ConstraintButtonsBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;

    public ConstraintButtonsBinding(ConstraintLayout rootView, MaterialButton firstButton, MaterialButton secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ConstraintButtonsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the call returns the layout root rather than parent. When
        // attachToParent is true, the root is added by hand and parent must not be null.
        View root = inflater.inflate(R.layout.fragment_choice_buttons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ConstraintButtonsBinding bind(View root) {
        // id tracks the lookup being tried, so the single throw at the end names whichever button
        // was missing first.
        int id = R.id.choice_first_button;
        MaterialButton firstButton = ViewBindings.findChildViewById(root, id);
        if (firstButton != null) {
            id = R.id.choice_second_button;
            MaterialButton secondButton = ViewBindings.findChildViewById(root, id);
            if (secondButton != null) {
                return new ConstraintButtonsBinding((ConstraintLayout) root, firstButton, secondButton);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
