/*
 * Binds rows or panels for four layouts through one class. Each constructor sets variant and
 * stores its widgets into five shared fields, and getRoot() casts container according to that
 * variant. Only the variant-3 form is built here, by inflate. It looks up two buttons, an image
 * and a text view in order and throws a NullPointerException naming the first one that is missing.
 * The other constructors receive views that were found elsewhere.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibSwitch;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One class covers four layouts. variant is set by the constructor, and getRoot() casts container by it.
 * The field names fit variant 3; in the other variants the fields hold different widgets.
 */
public final class OptionRowBinding implements ViewBinding {


    /**
     * The only field typed as MaterialButton. In variant 1 it holds the constructor's argument
     * named view.
     */
    public final MaterialButton primaryButton;

    /**
     * Typed as View because variants 0 and 2 store a CircularProgressIndicator here, while
     * variants 1 and 3 store a MaterialButton.
     */
    public final View secondaryButton;

    public final View imageView;

    /**
     * Holds a TextView in variants 0 and 3, the progress MaterialButton in variant 2 and the
     * LibSwitch in variant 1.
     */
    public final TextView titleText;

    public final ViewGroup container;
    public final int variant;

    public OptionRowBinding(
            LinearLayout container,
            MaterialButton primaryButton,
            MaterialButton secondaryButton,
            ShapeableImageView imageView,
            TextView titleText
    ) {
        this.variant = 3;
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.imageView = imageView;
        this.titleText = titleText;
    }

    public static OptionRowBinding inflate(LayoutInflater inflater, LinearLayout parent) {
        // attachToRoot is false, so parent only lends layout parameters and the caller must add
        // the row itself.
        View view = inflater.inflate(2131558610, parent, false);

        int id;
        MaterialButton addButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.add_button);
        if (addButton == null) {
            id = 2131361986;
        } else {
            MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.cancel_button_2);
            if (cancelButton == null) {
                id = 2131362074;
            } else {
                ShapeableImageView image = (ShapeableImageView) ViewBindings.findChildViewById(view, R.id.image_view);
                if (image == null) {
                    id = 2131362338;
                } else {
                    // The root is cast to LinearLayout before the last lookup, matching the
                    // variant-3 constructor. A root of any other type throws ClassCastException
                    // here.
                    LinearLayout container = (LinearLayout) view;
                    TextView text = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_2);
                    if (text == null) {
                        id = 2131362899;
                    } else {
                        return new OptionRowBinding(container, addButton, cancelButton, image, text);
                    }
                }
            }
        }

        // Builds the message from the full resource name. If the id is unknown, getResourceName
        // throws Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final View getRoot() {
        // Variants 0 and 1 are NestedScrollView and variant 2 is ConstraintLayout. Variant 3 falls
        // to the default branch and is cast to LinearLayout.
        return switch (variant) {
            case 1 -> (NestedScrollView) container;
            case 0 -> (NestedScrollView) container;
            case 2 -> (ConstraintLayout) container;
            default -> (LinearLayout) container;
        };
    }

    /**
     * In variant 2 the parameter names and the fields cross over: progress goes to titleText, the
     * image named secondaryButton goes to imageView, and the circular indicator named titleText
     * goes to secondaryButton.
     */
    public OptionRowBinding(ConstraintLayout container, MaterialButton primaryButton, MaterialButton progress, ShapeableImageView secondaryButton, CircularProgressIndicator titleText) {
        this.variant = 2;
        this.container = container;
        this.primaryButton = primaryButton;
        this.titleText = progress;
        this.imageView = secondaryButton;
        this.secondaryButton = titleText;
    }

    /**
     * In variant 1, the arguments view, addButton, LibSwitch and titleText fill primaryButton,
     * secondaryButton, titleText and imageView, in that order.
     */
    public OptionRowBinding(NestedScrollView container, MaterialButton primary, MaterialButton secondary, MaterialButton newDeviceButton, MaterialButton view, MaterialButton addButton, LinearLayout layoutA, LinearLayout layoutB, LinearLayout layoutC, LibSwitch LibSwitch, View titleText) {
        this.variant = 1;
        this.container = container;
        this.primaryButton = view;
        this.secondaryButton = addButton;
        this.titleText = LibSwitch;
        this.imageView = titleText;
    }

    /**
     * In variant 0, primary, secondary, title and extra fill the fields, so imageView receives a
     * TextView here.
     */
    public OptionRowBinding(NestedScrollView container, MaterialButton primary, CircularProgressIndicator secondary, TextView text, TextView title, TextView extra) {
        this.variant = 0;
        this.container = container;
        this.primaryButton = primary;
        this.secondaryButton = secondary;
        this.titleText = title;
        this.imageView = extra;
    }
}
