/*
 * Holds a row's root LinearLayout and its MaterialButton, both found and passed in by the caller
 * since nothing here inflates; getRoot returns the row itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

public final class ActionRowBinding4 implements ViewBinding {
    public final LinearLayout rootLayout;
    public final MaterialButton actionButton;

    public ActionRowBinding4(final LinearLayout rootLayout, final MaterialButton actionButton) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }
}
