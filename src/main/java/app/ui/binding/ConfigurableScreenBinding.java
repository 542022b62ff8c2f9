/*
 * Binds the views of five layouts through one class. The static inflate builds only the variant-2
 * form from a fixed layout: it checks eight views in turn and throws when one is missing. The
 * other constructors take views that were found elsewhere. Each constructor sets variant, and
 * getRoot() reads it to cast container back to the root type that constructor accepted. Most
 * fields are typed as View so that every variant can store its own widgets in them, so a caller
 * must know the variant before casting a field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.color.ColorHueSlider;
import ru.zenvavo.ui.widgets.color.ColorPickerView;
import ru.zenvavo.ui.widgets.input.StyledTextInput;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * One class covers five layouts. variant, fixed by the constructor, decides the root type cast in
 * getRoot() and what each field holds. The field names fit only some variants.
 */
public final class ConfigurableScreenBinding implements ViewBinding {

    /**
     * Root of whichever layout was bound. Its actual class is NestedScrollView for variants 0 to
     * 2, CoordinatorLayout for 3 and ConstraintLayout for 4, matching the constructor that set it.
     */
    public final ViewGroup container;
    public final View primaryButton;
    public final View secondaryButton;

    /**
     * Holds a MaterialButton in variants 0, 1 and 2, a RecyclerView in variant 3 and a
     * LinearProgressIndicator in variant 4.
     */
    public final View listView;
    public final LinearLayout contentLayout;

    /**
     * Holds a ColorPickerView in variant 0, a LinearLayout in 1, a StyledTextInput in 2, a
     * MaterialTextView in 3 and a TextView in 4.
     */
    public final View inputField;
    public final TextView titleText;
    public final View infoView;
    public final View footerView;

    /**
     * Set once by each constructor to a value from 0 to 4. A binding returned by inflate always
     * has 2.
     */
    public final int variant;

    /** Variant 4 only: the second button of the download row (downloadIcon); null in the others. */
    public View thirdButton;


    /**
     * Inflates with no parent and attachToRoot false, so the root gets no layout parameters from a
     * container and the caller must attach it. Lookups run in a fixed order, and the first null
     * result stops the chain; its branch picks the id whose resource name goes into the
     * NullPointerException.
     */
    public static ConfigurableScreenBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(2131558477, null, false);

        // Assigned only on a failure branch; the success path returns before id is ever read.
        int id;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.apply_button);
        if (primaryButton == null) {
            id = 2131361949;
        } else {
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.button_cancel);
            if (secondaryButton == null) {
                id = 2131361955;
            } else {
                MaterialButton skipProgressButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.cancel_button);
                if (skipProgressButton == null) {
                    id = 2131361987;
                } else {
                    StyledTextInput inputField = (StyledTextInput) ViewBindings.findChildViewById(view, R.id.edit_text_2);
                    if (inputField == null) {
                        id = 2131362226;
                    } else {
                        LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_4);
                        if (contentLayout == null) {
                            id = 2131362444;
                        } else {
                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_2);
                            if (textView == null) {
                                id = 2131362899;
                            } else {
                                TextView infoView = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_3);
                                if (infoView == null) {
                                    id = 2131363034;
                                } else {
                                    TextView footerView = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_4);
                                    if (footerView == null) {
                                        id = 2131363045;
                                    } else {
                                        // Reached only when all eight lookups returned non-null.
                                        // The root is cast to NestedScrollView here, which throws
                                        // ClassCastException if the layout's root is another type.
                                        return new ConfigurableScreenBinding((NestedScrollView) view, primaryButton, secondaryButton, skipProgressButton, inputField, contentLayout, textView, infoView, footerView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // getResourceName expands the numeric id into a full resource name for the message, and it
        // throws Resources.NotFoundException instead if the id is unknown.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }

    @Override
    public final View getRoot() {
        // Each case casts back to the type its constructor took. Variants 0, 1 and 2 share
        // NestedScrollView and 3 is CoordinatorLayout. Only 4 can reach the default branch,
        // because no constructor sets any other value.
        return switch (variant) {
            case 1 -> (NestedScrollView) container;
            case 0 -> (NestedScrollView) container;
            case 2 -> (NestedScrollView) container;
            case 3 -> (CoordinatorLayout) container;
            default -> (ConstraintLayout) container;
        };
    }

    /**
     * Variant 2, the only form inflate produces. The third button is stored in listView, and three
     * TextViews fill titleText, infoView and footerView.
     */
    public ConfigurableScreenBinding(NestedScrollView container, MaterialButton primaryButton, MaterialButton secondaryButton,
                                     MaterialButton skipProgressButton, StyledTextInput inputField, LinearLayout contentLayout,
                                     TextView titleText, TextView infoView, TextView footerView) {
        this.variant = 2;
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.listView = skipProgressButton;
        this.inputField = inputField;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.infoView = infoView;
        this.footerView = footerView;
    }

    /**
     * Variant 3 has a CoordinatorLayout root. The AppBarLayout and ShapeableImageView go into the
     * two button fields, and the RecyclerView goes into listView.
     */
    public ConfigurableScreenBinding(CoordinatorLayout container, AppBarLayout primaryButton, ShapeableImageView secondaryButton, LinearLayout contentLayout, RecyclerView listView, MaterialTextView inputField, TextView titleText, MaterialTextView infoView, MaterialTextView footerView) {
        this.variant = 3;
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.inputField = inputField;
        this.titleText = titleText;
        this.infoView = infoView;
        this.footerView = footerView;
    }

    /**
     * Variant 0. The ColorPickerView lands in inputField, the EditText in infoView and the
     * ColorHueSlider in footerView, while the third button goes into listView.
     */
    public ConfigurableScreenBinding(NestedScrollView container, MaterialButton primaryButton, MaterialButton secondaryButton, MaterialButton skipProgressButton, ColorPickerView inputField, EditText infoView, ColorHueSlider footerView, LinearLayout contentLayout, TextView titleText) {
        this.variant = 0;
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.listView = skipProgressButton;
        this.inputField = inputField;
        this.infoView = infoView;
        this.footerView = footerView;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
    }

    /**
     * Variant 1. A LinearLayout goes into inputField and a RadioGroup into infoView, and the third
     * MaterialButton is stored in listView.
     */
    public ConfigurableScreenBinding(NestedScrollView container, MaterialButton primaryButton, MaterialButton secondaryButton, MaterialButton listView, LinearLayout contentLayout, LinearLayout inputField, RadioGroup infoView, TextView titleText, TextView footerView) {
        this.variant = 1;
        this.container = container;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.listView = listView;
        this.contentLayout = contentLayout;
        this.inputField = inputField;
        this.infoView = infoView;
        this.titleText = titleText;
        this.footerView = footerView;
    }

    /**
     * Variant 4 is the only constructor that sets thirdButton. The ImageView goes into
     * secondaryButton and the LinearProgressIndicator into listView, and four TextViews fill the
     * text fields.
     */
    public ConfigurableScreenBinding(ConstraintLayout container, MaterialButton primaryButton, MaterialButton thirdButton, ImageView secondaryButton, LinearLayout contentLayout, LinearLayout extraLayout, LinearProgressIndicator listView, TextView titleText, TextView inputField, TextView infoView, TextView footerView) {
        this.variant = 4;
        this.container = container;
        this.primaryButton = primaryButton;
        this.thirdButton = thirdButton;
        this.secondaryButton = secondaryButton;
        this.contentLayout = contentLayout;
        this.listView = listView;
        this.titleText = titleText;
        this.inputField = inputField;
        this.infoView = infoView;
        this.footerView = footerView;
    }

}
