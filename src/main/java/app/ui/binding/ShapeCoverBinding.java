/*
 * Inflates a layout with a ConstraintLayout root and binds a ShapeableImageView, a second
 * ImageView, a LinearLayout and four text views. inflate checks the seven children in a fixed
 * order and stops at the first one missing, throwing with the id held in i. When all seven are
 * present, it returns the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

public final class ShapeCoverBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ShapeableImageView cover;
    public final ImageView badge;
    public final LinearLayout info;
    public final TextView title;
    public final TextView subtitle;
    public final TextView detail;
    public final TextView footer;

    /**
     * Assigns the views as given without checks; inflate is the path that verifies each one
     * exists.
     */
    public ShapeCoverBinding(ConstraintLayout constraintLayout, ShapeableImageView shapeableImageView, ImageView imageView, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        this.root = constraintLayout;
        this.cover = shapeableImageView;
        this.badge = imageView;
        this.info = linearLayout;
        this.title = textView;
        this.subtitle = textView2;
        this.detail = textView3;
        this.footer = textView4;
    }

    /**
     * Inflates with attachToRoot false, so viewGroup contributes only layout parameters and the
     * root is returned unattached.
     */
    public static ShapeCoverBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558543, viewGroup, false);
        // i is overwritten before each lookup, so it holds the literal set for the step in
        // progress; the first step uses this initial value.
        int i = 2131362338;
        ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(inflate, R.id.image_view);
        if (shapeableImageView != null) {
            i = 2131362367;
            // Plain ImageView here, unlike the ShapeableImageView above; the generic lookup casts
            // to whatever type the variable declares.
            ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.image_view_8);
            if (imageView != null) {
                i = 2131362544;
                LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, R.id.linear_layout_17);
                if (linearLayout != null) {
                    i = 2131362899;
                    TextView textView = ViewBindings.findChildViewById(inflate, R.id.title_text_2);
                    if (textView != null) {
                        i = 2131362949;
                        TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.text_view2_2);
                        if (textView2 != null) {
                            i = 2131362992;
                            TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.text_view3);
                            if (textView3 != null) {
                                i = 2131363032;
                                TextView textView4 = ViewBindings.findChildViewById(inflate, R.id.text_view_19);
                                if (textView4 != null) {
                                    // Text views map in lookup order: title_text_2, text_view2_2,
                                    // text_view3 and text_view_19 become title, subtitle, detail
                                    // and footer.
                                    return new ShapeCoverBinding((ConstraintLayout) inflate, shapeableImageView, imageView, linearLayout, textView, textView2, textView3, textView4);
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, a missing linear_layout_17 leaves i at 2131362544, and getResourceName
        // turns it into the name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
