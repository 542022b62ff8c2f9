package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * A FrameLayout root with one button. getRoot always returns the frame, never the button.
 */
public final class FrameButtonBinding implements ViewBinding {
    public final FrameLayout root;
    public final MaterialButton button;

    public FrameButtonBinding(FrameLayout frameLayout, MaterialButton materialButton) {
        this.root = frameLayout;
        this.button = materialButton;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
