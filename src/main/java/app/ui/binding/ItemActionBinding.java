/*
 * Inflates a layout given by a numeric id and collects two MaterialButtons, an ImageView and two
 * TextViews found beneath its LinearLayout root. The lookups run one after another inside nested
 * ifs, each starting only after the previous view was found. The first null result drops to a
 * NullPointerException naming that id. The constructor receives the root twice, once as rootView
 * and once as container.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

public final class ItemActionBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final MaterialButton firstButton;
    public final MaterialButton secondButton;
    public final ImageView icon;
    /**
     * Holds the same object as rootView; no separate container view is looked up.
     */
    public final LinearLayout container;
    public final TextView titleText;
    public final TextView subtitleText;

    public ItemActionBinding(LinearLayout rootView, MaterialButton firstButton, MaterialButton secondButton, ImageView icon, LinearLayout container, TextView titleText, TextView subtitleText) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.icon = icon;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemActionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // Not attached to parent; a non-null parent only provides layout params.
        View view = inflater.inflate(2131558572, parent, false);
        int id;
        missingId: {
            // id is updated before each lookup so the message reports the exact missing view. For
            // example, if both buttons and the icon are found but the first TextView is not, id
            // holds that TextView's id at the throw.
            id = 2131361991;
            MaterialButton firstButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (firstButton != null) {
                id = 2131362041;
                MaterialButton secondButton = (MaterialButton) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (secondButton != null) {
                    id = 2131362338;
                    ImageView icon = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                    if (icon != null) {
                        // The root layout also serves as the container.
                        LinearLayout container = (LinearLayout) view;
                        id = 2131363034;
                        TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = 2131363045;
                            TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                            if (subtitleText != null) {
                                return new ItemActionBinding(container, firstButton, secondButton, icon, container, titleText, subtitleText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the id still held in id back into its resource name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
