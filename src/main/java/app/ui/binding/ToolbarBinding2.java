/*
 * Inflates fragment_toolbar_button, optionally adds it to parent, and then requires a
 * MaterialButton and a MaterialToolbar inside a ConstraintLayout root. The id being searched is
 * kept in id, so a failed lookup throws naming that resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;

/**
 * Built by inflate (layout fragment_toolbar_button) or by this constructor, which performs no null
 * or type checks, so callers must pass matching views.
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

    /**
     * parent must be non-null when attachToParent is true, since addView is called on it directly.
     */
    public static ToolbarBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_toolbar_button, parent, false);
        if (attachToParent) {
            // The add happens before the child lookups, so if a required child is missing the
            // exception is thrown after root is already in parent.
            parent.addView(root);
        }
        // id holds the same constant passed to each lookup, so the reported name matches the view
        // that was searched.
        int id = R.id.toolbar_button_button;
        MaterialButton button = ViewBindings.findChildViewById(root, id);
        if (button != null) {
            id = R.id.toolbar_button_toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
            if (toolbar != null) {
                return new ToolbarBinding2((ConstraintLayout) root, button, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
