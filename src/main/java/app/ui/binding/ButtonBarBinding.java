package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;

/**
 * Holds a LinearLayout root and two buttons. There is no inflate here, so callers pass in views
 * already found.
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

    @Override
    public final View getRoot() {
        return rootView;
    }
}
