/*
 * Wraps a layout whose root is itself a MaterialButton, so the button field and getRoot return the
 * same view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {
    public final MaterialButton button;

    public ButtonBinding(MaterialButton materialButton) {
        this.button = materialButton;
    }

    public static ButtonBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558539, viewGroup, false);
        if (inflate != null) {
            // The cast throws ClassCastException if the inflated root is not a MaterialButton; no
            // child lookups are needed.
            return new ButtonBinding((MaterialButton) inflate);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    public final MaterialButton getRoot() {
        return this.button;
    }
}
