/*
 * Binds a FrameLayout spinner around one CircularProgressIndicator. inflate looks up the indicator
 * and throws a NullPointerException naming its id if it is missing; otherwise it casts the root
 * and returns the binding. getRoot() returns that frame.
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

public final class ProgressSpinnerBinding implements ViewBinding {

    public final FrameLayout root;
    public final CircularProgressIndicator progress;

    public ProgressSpinnerBinding(FrameLayout root, CircularProgressIndicator progress) {
        this.root = root;
        this.progress = progress;
    }

    public static ProgressSpinnerBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558595, parent, false);

        // This is the only lookup. The root is neither checked nor cast until it succeeds.
        CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_2);
        if (progress == null) {
            // If the id is unknown, getResourceName throws Resources.NotFoundException instead of
            // this message being built.
            String resourceName = view.getResources().getResourceName(2131362715);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        // attachToRoot was false, so the caller must add getRoot() to a container itself.
        return new ProgressSpinnerBinding((FrameLayout) view, progress);
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
