/*
 * Binds three layouts through four View fields whose roles shift with variant. Variant 2 places
 * its root in firstView, while variants 0 and 1 place theirs in secondView. getRoot() reads
 * variant to choose that field and cast it to the matching root type. Callers must know the
 * variant to interpret the other fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.zenvavo.ui.widgets.input.StyledTextInput;

import androidx.viewbinding.ViewBinding;

public final class VariantViewBinding implements ViewBinding {

    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final int variant;

    public VariantViewBinding(LinearLayout root, ShapeableImageView imageView, TextView value, TextView text) {
        this.variant = 2;
        this.firstView = root;
        this.secondView = imageView;
        this.thirdView = value;
        this.fourthView = text;
    }

    @Override
    public final View getRoot() {
        // Variant 1 casts secondView to ConstraintLayout and variant 0 casts it to
        // NestedScrollView. Variant 2 reaches the default branch, which casts firstView to
        // LinearLayout.
        return switch (variant) {
            case 1 -> (ConstraintLayout) secondView;
            case 0 -> (NestedScrollView) secondView;
            default -> (LinearLayout) firstView;
        };
    }

    /**
     * In variant 1 the TextView goes to firstView, because the root occupies secondView.
     */
    public VariantViewBinding(ConstraintLayout root, ShapeableImageView imageView, CircularProgressIndicator progress, TextView text) {
        this.variant = 1;
        this.secondView = root;
        this.thirdView = imageView;
        this.fourthView = progress;
        this.firstView = text;
    }

    /**
     * In variant 0, firstView holds container, thirdView holds input and fourthView holds
     * switcher, with the root in secondView.
     */
    public VariantViewBinding(NestedScrollView root, MaterialButton primary, MaterialButton secondary, MaterialButton tertiary, StyledTextInput input, ImageView switcher, LinearLayout layout, LinearLayout container, LinearLayout extraContainer) {
        this.variant = 0;
        this.secondView = root;
        this.thirdView = input;
        this.fourthView = switcher;
        this.firstView = container;
    }
}
