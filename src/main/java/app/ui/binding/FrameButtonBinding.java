/*
 * Binds a FrameLayout that contains one MaterialButton. inflate inflates item_frame_button
 * detached from parent and delegates to bind, which does the lookup and the casting, so both entry
 * points share the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class FrameButtonBinding implements ViewBinding {
    public final FrameLayout root;
    public final MaterialButton button;

    public FrameButtonBinding(FrameLayout frameLayout, MaterialButton materialButton) {
        this.root = frameLayout;
        this.button = materialButton;
    }

    public static FrameButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return bind(inflater.inflate(ru.zenvavo.R.layout.item_frame_button, parent, false));
    }

    /**
     * Fails with NullPointerException naming the button id when the child is missing; the root
     * cast runs only after the button is found.
     */
    public static FrameButtonBinding bind(View view) {
        MaterialButton button = androidx.viewbinding.ViewBindings.findChildViewById(view, ru.zenvavo.R.id.button);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ru.zenvavo.R.id.button));
        }
        return new FrameButtonBinding((FrameLayout) view, button);
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
