/*
 * Inflates a layout with a ConstraintLayout root and binds a frame, a CoverImageView and five text
 * views. inflate requires nine children in a fixed order. Two of them, container_2 and
 * linear_layout_14, must be present but are not kept in any field. Any missing child stops the
 * chain and raises a NullPointerException naming the id held in i.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.CoverImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoverDetailBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    /**
     * Holds frame_layout2, not the container_2 frame that inflate checks first.
     */
    public final FrameLayout frame;
    public final CoverImageView cover;
    public final TextView rating;
    public final TextView summary;
    public final TextView status;
    public final TextView subtitle;
    public final TextView detail;

    /**
     * Fields are assigned exactly as passed; no argument is checked, so direct callers must supply
     * the matching views.
     */
    public CoverDetailBinding2(ConstraintLayout constraintLayout, FrameLayout frameLayout, CoverImageView coverImageView, TextView textView, TextView textView2, TextView textView3, TextView textView4, TextView textView5) {
        this.root = constraintLayout;
        this.frame = frameLayout;
        this.cover = coverImageView;
        this.rating = textView;
        this.summary = textView2;
        this.status = textView3;
        this.subtitle = textView4;
        this.detail = textView5;
    }

    public static CoverDetailBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558542, viewGroup, false);
        // Each lookup first stores its id literal in i, so the exception after the chain reports
        // the last id attempted.
        int i = 2131362086;
        // Only checked for presence: this view is not passed to the constructor.
        FrameLayout frameLayout = ViewBindings.findChildViewById(inflate, R.id.container_2);
        if (frameLayout != null) {
            i = 2131362285;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(inflate, R.id.frame_layout2);
            if (frameLayout2 != null) {
                i = 2131362338;
                CoverImageView coverImageView = ViewBindings.findChildViewById(inflate, R.id.image_view);
                if (coverImageView != null) {
                    i = 2131362520;
                    // Also presence-only; the LinearLayout is dropped once the check passes.
                    LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, R.id.linear_layout_14);
                    if (linearLayout != null) {
                        i = 2131362935;
                        TextView textView = ViewBindings.findChildViewById(inflate, R.id.text_view_10);
                        if (textView != null) {
                            i = 2131362938;
                            TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.text_view2);
                            if (textView2 != null) {
                                i = 2131363013;
                                TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.text_rating_average);
                                if (textView3 != null) {
                                    i = 2131363045;
                                    TextView textView4 = ViewBindings.findChildViewById(inflate, R.id.title_text_4);
                                    if (textView4 != null) {
                                        i = 2131363051;
                                        TextView textView5 = ViewBindings.findChildViewById(inflate, R.id.text_view5);
                                        if (textView5 != null) {
                                            // Argument order follows the constructor:
                                            // frame_layout2 becomes frame, and text_view_10,
                                            // text_view2, text_rating_average, title_text_4 and
                                            // text_view5 fill rating, summary, status, subtitle
                                            // and detail in turn.
                                            return new CoverDetailBinding2((ConstraintLayout) inflate, frameLayout2, coverImageView, textView, textView2, textView3, textView4, textView5);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // For example, when frame_layout2 is absent the chain stops after setting i to 2131362285,
        // and that id's resource name is appended to the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
