package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import I0.a_2;

/**
 * Pairs a ConstraintLayout root with one MaterialButton. b() returns that root unchanged.
 */
public final class ButtonPanelBinding implements a_2 {

    public final ConstraintLayout root;


    public final MaterialButton actionButton;
    public ButtonPanelBinding(ConstraintLayout root, MaterialButton actionButton) {
        this.root = root;

        this.actionButton = actionButton;

    }

    @Override
    public final View b() {
        return root;
    }
}
