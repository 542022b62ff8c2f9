/*
 * Inflates a card whose root is a LinearLayout and gathers a button, a CoverImageView, a nested
 * LinearLayout and three text views. inflate looks each child up in order and returns a binding
 * only when all are found. Otherwise it throws with the name of the id held when the chain
 * stopped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.CoverImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CoverCardBinding implements ViewBinding {
    public final LinearLayout root;
    public final MaterialButton button;
    public final CoverImageView cover;
    public final LinearLayout tagsLayout;
    public final TextView title;
    public final TextView author;
    public final TextView description;

    public CoverCardBinding(LinearLayout linearLayout, MaterialButton materialButton, CoverImageView coverImageView, LinearLayout linearLayout2, TextView textView, TextView textView2, TextView textView3) {
        this.root = linearLayout;
        this.button = materialButton;
        this.cover = coverImageView;
        this.tagsLayout = linearLayout2;
        this.title = textView;
        this.author = textView2;
        this.description = textView3;
    }

    /**
     * viewGroup is passed with attachToRoot false, so it only shapes the layout parameters and the
     * returned root is not yet in any parent.
     */
    public static CoverCardBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(2131558602, viewGroup, false);
        // Tracks the id to report; it is updated before each lookup, so a failure names the
        // resource stored at that moment.
        int i = 2131361978;
        MaterialButton materialButton = ViewBindings.findChildViewById(inflate, R.id.button_5);
        if (materialButton != null) {
            i = 2131362338;
            CoverImageView coverImageView = ViewBindings.findChildViewById(inflate, R.id.image_view);
            if (coverImageView != null) {
                // The root is cast mid-chain, after the cover lookup, so a root that is not a
                // LinearLayout throws ClassCastException before the remaining children are
                // checked.
                LinearLayout linearLayout = (LinearLayout) inflate;
                i = 2131362554;
                LinearLayout linearLayout2 = ViewBindings.findChildViewById(inflate, R.id.row_second);
                if (linearLayout2 != null) {
                    i = 2131363032;
                    TextView textView = ViewBindings.findChildViewById(inflate, R.id.text_view_19);
                    if (textView != null) {
                        i = 2131363045;
                        TextView textView2 = ViewBindings.findChildViewById(inflate, R.id.title_text_4);
                        if (textView2 != null) {
                            i = 2131363046;
                            TextView textView3 = ViewBindings.findChildViewById(inflate, R.id.text_view3_4);
                            if (textView3 != null) {
                                return new CoverCardBinding(linearLayout, materialButton, coverImageView, linearLayout2, textView, textView2, textView3);
                            }
                        }
                    }
                }
            }
        }
        // For example, if text_view_19 is missing, i holds 2131363032 and the message ends with
        // that id's resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(i)));
    }

    @Override
    public final View getRoot() {
        return this.root;
    }
}
