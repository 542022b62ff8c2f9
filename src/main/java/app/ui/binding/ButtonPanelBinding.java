/*
 * Wraps a ConstraintLayout and its action button as a ViewBinding. Nothing here inflates or looks
 * up views: the constructor only stores the two references it is given.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * Pairs a ConstraintLayout root with one MaterialButton. getRoot() returns that root unchanged.
 */
public final class ButtonPanelBinding implements ViewBinding {

    public final ConstraintLayout root;


    public final MaterialButton actionButton;
    public ButtonPanelBinding(ConstraintLayout root, MaterialButton actionButton) {
        this.root = root;

        this.actionButton = actionButton;

    }

    @Override
    public final View getRoot() {
        return root;
    }
}
