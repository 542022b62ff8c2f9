/*
 * Inflates a card layout and collects its two buttons, image, inner LinearLayout and four text
 * views into final fields, so callers reach each child without repeated lookups. inflate checks
 * the children in a fixed order and builds the binding only when every one is present. The first
 * missing child ends the search and is reported by resource name. The layout's root must be a
 * MaterialCardView, which getRoot returns.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

public final class CardBinding implements ViewBinding {
    /**
     * Root of the inflated layout; every other field is a view found inside it.
     */
    public final MaterialCardView root;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final ShapeableImageView image;
    public final LinearLayout layout;
    public final MaterialTextView titleView;
    public final MaterialTextView subtitleView;
    public final MaterialTextView detailView;
    public final MaterialTextView footerView;

    /**
     * Stores the views as given with no null or type checks; inflate is the path that makes sure
     * all of them are present.
     */
    public CardBinding(MaterialCardView materialCardView, MaterialButton materialButton, MaterialButton materialButton2, ShapeableImageView shapeableImageView, LinearLayout linearLayout, MaterialTextView materialTextView, MaterialTextView materialTextView2, MaterialTextView materialTextView3, MaterialTextView materialTextView4) {
        this.root = materialCardView;
        this.primaryButton = materialButton;
        this.secondaryButton = materialButton2;
        this.image = shapeableImageView;
        this.layout = linearLayout;
        this.titleView = materialTextView;
        this.subtitleView = materialTextView2;
        this.detailView = materialTextView3;
        this.footerView = materialTextView4;
    }

    /**
     * Inflates without attaching to viewGroup, which only supplies layout parameters; the returned
     * root is not yet in any parent.
     */
    public static CardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558606, viewGroup, false);
        // i is reassigned before each lookup, so when a lookup returns null the exception names
        // the resource id last stored here rather than giving a generic message.
        int i = 2131362075;
        MaterialButton materialButton = ViewBindings.findChildViewById(inflate, R.id.material_button_12);
        if (materialButton != null) {
            i = 2131362076;
            MaterialButton materialButton2 = ViewBindings.findChildViewById(inflate, R.id.material_button2);
            if (materialButton2 != null) {
                i = 2131362338;
                ShapeableImageView shapeableImageView = ViewBindings.findChildViewById(inflate, R.id.image_view);
                if (shapeableImageView != null) {
                    i = 2131362565;
                    LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, R.id.linear_layout_19);
                    if (linearLayout != null) {
                        i = 2131362995;
                        MaterialTextView materialTextView = ViewBindings.findChildViewById(inflate, R.id.material_text_view);
                        if (materialTextView != null) {
                            i = 2131363045;
                            MaterialTextView materialTextView2 = ViewBindings.findChildViewById(inflate, R.id.title_text_4);
                            if (materialTextView2 != null) {
                                i = 2131363051;
                                MaterialTextView materialTextView3 = ViewBindings.findChildViewById(inflate, R.id.text_view5);
                                if (materialTextView3 != null) {
                                    i = 2131363062;
                                    MaterialTextView materialTextView4 = ViewBindings.findChildViewById(inflate, R.id.text_rating_votes);
                                    if (materialTextView4 != null) {
                                        // The root cast runs only after all eight children are
                                        // found; a root that is not a MaterialCardView throws
                                        // ClassCastException here.
                                        return new CardBinding((MaterialCardView) inflate, materialButton, materialButton2, shapeableImageView, linearLayout, materialTextView, materialTextView2, materialTextView3, materialTextView4);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup. For example, if image_view is absent, i was last set to
        // 2131362338, and getResourceName turns that id into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
