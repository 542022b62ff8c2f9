/*
 * Inflates a list item whose root is a FrameLayout and binds a button, an image, three text views
 * and a divider. inflate looks the six children up in order and keeps the last attempted id in i.
 * It builds the binding only when all are present; otherwise the exception names that id. getRoot
 * returns the frame field, which is the inflated root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

public final class ItemBinding implements ViewBinding {
    public final FrameLayout frame;
    public final MaterialButton button;
    public final ImageView image;
    public final TextView titleView;
    public final TextView authorView;
    public final TextView statusView;
    /**
     * Typed as plain View, so any view class under divider_view is accepted.
     */
    public final View divider;

    public ItemBinding(FrameLayout frameLayout, MaterialButton materialButton, ImageView imageView, TextView textView, TextView textView2, TextView textView3, View view) {
        this.frame = frameLayout;
        this.button = materialButton;
        this.image = imageView;
        this.titleView = textView;
        this.authorView = textView2;
        this.statusView = textView3;
        this.divider = view;
    }

    /**
     * viewGroup only supplies layout parameters; the returned root is not attached to it.
     */
    public static ItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558546, viewGroup, false);
        int i = 2131362011;
        MaterialButton materialButton = ViewBindings.findChildViewById(inflate, R.id.material_button_8);
        if (materialButton != null) {
            i = 2131362359;
            ImageView imageView = ViewBindings.findChildViewById(inflate, R.id.image_view_6);
            if (imageView != null) {
                i = 2131363034;
                TextView textView = ViewBindings.findChildViewById(inflate, R.id.title_text_3);
                if (textView != null) {
                    i = 2131363039;
                    TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.text_view2_5);
                    if (textView2 != null) {
                        i = 2131363045;
                        TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.title_text_4);
                        if (textView3 != null) {
                            i = 2131363126;
                            View dividerView = ViewBindings.findChildViewById(inflate, R.id.divider_view);
                            if (dividerView != null) {
                                // The FrameLayout cast happens only here, after all six lookups
                                // succeed, so a wrong root type fails with ClassCastException
                                // rather than the missing-view message.
                                return new ItemBinding((FrameLayout) inflate, materialButton, imageView, textView, textView2, textView3, dividerView);
                            }
                        }
                    }
                }
            }
        }
        // For example, if title_text_4 is missing, i was last set to 2131363045 and that id's
        // resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.frame;
    }
}
