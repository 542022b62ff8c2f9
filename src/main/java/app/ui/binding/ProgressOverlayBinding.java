/*
 * Binds a FrameLayout overlay around one CircularProgressIndicator. inflate casts the root first,
 * then looks up the indicator and throws a NullPointerException naming its id if it is missing.
 * getRoot() and getContainer() both return the same frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

public final class ProgressOverlayBinding implements ViewBinding {

    public final FrameLayout root;
    public final CircularProgressIndicator progress;

    public ProgressOverlayBinding(FrameLayout root, CircularProgressIndicator progress) {
        this.root = root;
        this.progress = progress;
    }

    public static ProgressOverlayBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only lends layout parameters.
        View view = inflater.inflate(2131558593, parent, false);

        // The cast comes before the lookup, so a root of another type fails with
        // ClassCastException even when the indicator exists.
        FrameLayout root = (FrameLayout) view;

        CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_2);
        if (progress == null) {
            String resourceName = view.getResources().getResourceName(2131362715);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return new ProgressOverlayBinding(root, progress);
    }

    /** The frame holding the progress (the reader's top padding row pads it as container). */
    public final FrameLayout getContainer() {
        return root;
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
