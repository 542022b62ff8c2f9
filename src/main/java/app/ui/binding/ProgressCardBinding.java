/*
 * Inflates a layout given by a numeric id and collects an ImageView, a LinearProgressIndicator and
 * four TextViews under a ConstraintLayout root. inflate runs eight lookups in a fixed order inside
 * nested ifs, each starting only after the one before it returned a view. The first null result
 * reaches a single throw whose message names the id then held. Because id is set before each
 * lookup and nothing reassigns it after a failure, the reported view is always the first missing
 * one in lookup order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class ProgressCardBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootView;
    public final ImageView image;
    public final LinearProgressIndicator progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView detailText;
    public final TextView countText;

    public ProgressCardBinding(
        ConstraintLayout rootView,
        ImageView image,
        LinearProgressIndicator progressBar,
        TextView titleText,
        TextView subtitleText,
        TextView detailText,
        TextView countText) {
        this.rootView = rootView;
        this.image = image;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.countText = countText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ProgressCardBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching to parent; a non-null parent only supplies layout params, and
        // the caller attaches the root.
        View view = inflater.inflate(2131558530, parent, false);
        int id;
        missingId: {
            // This card must exist in the layout. If it is missing, id already holds its value and
            // the throw names it.
            id = 2131362086;
            MaterialCardView container = (MaterialCardView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (container != null) {
                id = 2131362338;
                ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (image != null) {
                    id = 2131362519;
                    // This LinearLayout is likewise required; a layout without it makes inflate
                    // throw even if every other view is present.
                    LinearLayout textContainer = (LinearLayout) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (textContainer != null) {
                        id = 2131362566;
                        LinearProgressIndicator progressBar = (LinearProgressIndicator) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (progressBar != null) {
                            id = 2131362991;
                            TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (titleText != null) {
                                id = 2131363012;
                                TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                if (subtitleText != null) {
                                    id = 2131363049;
                                    TextView detailText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                    if (detailText != null) {
                                        // Worked case: if every view through detailText is found
                                        // but countText is not, id was last set here, so the
                                        // exception names this view.
                                        id = 2131363056;
                                        TextView countText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                                        if (countText != null) {
                                            // The cast requires the inflated root to be a
                                            // ConstraintLayout; any other root type throws
                                            // ClassCastException.
                                            return new ProgressCardBinding((ConstraintLayout) view, image, progressBar, titleText, subtitleText, detailText, countText);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, since every successful path returns above.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
