/*
 * Inflates a card whose root is a ConstraintLayout and binds its five required children into final
 * fields, so callers reach them without repeated lookups. inflate runs the lookups in a fixed
 * nested order. The first lookup that returns null ends the chain, and the id held at that point
 * names the missing view in a NullPointerException. The constructor stores whatever references it
 * is given, without checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import ru.zenvavo.R;

public final class ConstraintCardBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;
    public final MaterialButton button;
    public final ShapeableImageView image;
    public final LinearLayout rowFirst;
    public final LinearLayout rowSecond;
    public final TextView titleText;

    public ConstraintCardBinding(final ConstraintLayout rootLayout, final MaterialButton button, final ShapeableImageView image, final LinearLayout rowFirst, final LinearLayout rowSecond, final TextView titleText) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.image = image;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.titleText = titleText;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static ConstraintCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // attachToRoot is false, so parent only supplies layout parameters; the caller must add
        // getRoot() to a container itself.
        final View root = inflater.inflate(2131558617, parent, false);
        // Holds the id of the view being looked up, for the error message
        int id;
        // findChildViewById searches the root's descendants, not the root; a cast throws
        // ClassCastException if the layout declares another view type at that id.
        final MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(root, id = R.id.button_5);
        if (button != null) {
            final ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(root, id = R.id.image_view);
            if (image != null) {
                final LinearLayout rowFirst = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.container_5);
                if (rowFirst != null) {
                    final LinearLayout rowSecond = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.row_second);
                    if (rowSecond != null) {
                        final TextView titleText = (TextView) ViewBindings.findChildViewById(root, id = R.id.title_text_2);
                        if (titleText != null) {
                            // The root cast assumes the layout's top element is a
                            // ConstraintLayout; this line runs only when all five lookups succeed.
                            return new ConstraintCardBinding((ConstraintLayout)root, button, image, rowFirst, rowSecond, titleText);
                        }
                    }
                }
            }
        }
        // Example: if image_view is absent, the chain stops at the second lookup with id set to
        // R.id.image_view, so that name goes into the message even if later views are missing too.
        final String missingId = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
