package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

/**
 * Instances come only from this constructor. It performs no null or type checks, so callers must
 * pass matching views.
 */
public final class ToolbarBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton button;
    public final MaterialToolbar toolbar;

    public ToolbarBinding2(ConstraintLayout constraintLayout, MaterialButton materialButton, MaterialToolbar materialToolbar) {
        this.root = constraintLayout;
        this.button = materialButton;
        this.toolbar = materialToolbar;
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
