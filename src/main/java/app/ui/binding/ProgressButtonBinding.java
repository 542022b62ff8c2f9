/*
 * Binds a FrameLayout that holds a MaterialButton and a CircularProgressIndicator. inflate looks
 * up the button first and then the indicator, and it returns a binding only when both exist.
 * Otherwise it throws a NullPointerException with the resource name of the missing view's id.
 * getRoot() returns the frame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

public final class ProgressButtonBinding implements ViewBinding {

    public final FrameLayout root;
    public final MaterialButton button;

    public final CircularProgressIndicator progress;
    public ProgressButtonBinding(FrameLayout root, MaterialButton button, CircularProgressIndicator progress) {
        this.root = root;
        this.button = button;
        this.progress = progress;
    }

    public static ProgressButtonBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters and the caller must add
        // the frame to a container.
        View view = inflater.inflate(2131558594, parent, false);

        int id;

        MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_2);
        if(button==null){
            id = 2131361935;
        } else {
            CircularProgressIndicator circularProgressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(view, R.id.progress_2);

            if (circularProgressIndicator != null) {
                // The root is cast to FrameLayout only on this success path.
                return new ProgressButtonBinding((FrameLayout) view, button, circularProgressIndicator);
            } else {
                id = 2131362715;
            }
        }

        // If the id is unknown, getResourceName throws Resources.NotFoundException before this
        // message is built.
        throw new NullPointerException("Missing required view with ID: ".concat(String.valueOf(view.getResources().getResourceName(id))));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
