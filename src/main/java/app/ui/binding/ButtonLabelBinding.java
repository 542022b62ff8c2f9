/*
 * Holds a LinearLayout root together with a MaterialButton and a TextView. The constructor stores
 * the three views as given, and getRoot() returns the LinearLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonLabelBinding implements ViewBinding {

    public final LinearLayout root;
    public final MaterialButton button;
    public final TextView label;
    public ButtonLabelBinding(LinearLayout root, MaterialButton button, TextView label) {
        this.root = root;
        this.button = button;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
