/*
 * Inflates a layout given by a numeric resource id and finds an ImageView and then a TextView
 * beneath its LinearLayout root. The first lookup that returns null ends in a NullPointerException
 * naming that view's resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ImageTextBinding implements androidx.viewbinding.ViewBinding {
    public final LinearLayout rootView;
    public final ImageView image;
    public final TextView text;

    public ImageTextBinding(LinearLayout rootView, ImageView image, TextView text) {
        this.rootView = rootView;
        this.image = image;
        this.text = text;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // The view is not attached to parent; a caller that wants it there must add it.
        View view = inflater.inflate(2131558583, parent, false);
        int id;
        // A failed lookup falls through the nested ifs, past the end of this labeled block, to the
        // throw, with id still holding the id just tried.
        missingId: {
            id = 2131362338;
            ImageView image = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
            if (image != null) {
                id = 2131362899;
                TextView text = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(view, id);
                if (text != null) {
                    return new ImageTextBinding((LinearLayout) view, image, text);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
