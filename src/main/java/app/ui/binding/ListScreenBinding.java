/*
 * Binds a list screen whose ConstraintLayout root holds two buttons, an image, a LinearLayout, a
 * RecyclerView and a text view. inflate looks up these six views in a fixed order and returns a
 * binding only when all are present. The first missing view ends the chain with a
 * NullPointerException that names its id. getRoot() returns the root for the caller to attach.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

public final class ListScreenBinding implements ViewBinding {

    public final ConstraintLayout root;
    public final MaterialButton primaryButton;
    public final MaterialButton secondaryButton;
    public final ImageView image;

    public final LinearLayout container;
    public final RecyclerView recyclerList;
    /**
     * Named emptyText here, but inflate fills it from the view with R.id.title_text_4.
     */
    public final TextView emptyText;

    public ListScreenBinding(ConstraintLayout root,
                             MaterialButton primaryButton,
                             MaterialButton secondaryButton,
                             ImageView image,
                             LinearLayout container,
                             RecyclerView recyclerList,
                             TextView emptyText) {
        this.root = root;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.image = image;
        this.container = container;
        this.recyclerList = recyclerList;
        this.emptyText = emptyText;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * attachToRoot is false, so parent only provides layout parameters, and the returned root is
     * not yet in any view hierarchy.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558592, parent, false);

        // Assigned only in the branch of the failed lookup, with one constant per view, and read
        // after the chain to build the message.
        int id;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.primary_button_2);
        if (primaryButton == null) {
            id = 2131362014;
        } else {
            MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, R.id.secondary_button_3);
            if (secondaryButton == null) {
                id = 2131362042;
            } else {
                ImageView image = (ImageView) ViewBindings.findChildViewById(view, R.id.image);
                if (image == null) {
                    id = 2131362361;
                } else {
                    LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(view, R.id.container_4);
                    if (container == null) {
                        id = 2131362444;
                    } else {
                        RecyclerView recyclerList = (RecyclerView) ViewBindings.findChildViewById(view, R.id.recycler_view_2);
                        if (recyclerList == null) {
                            id = 2131362736;
                        } else {
                            TextView emptyText = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_4);
                            if (emptyText == null) {
                                id = 2131363045;
                            } else {
                                // All six lookups succeeded. The root cast throws
                                // ClassCastException if the layout's root is not a
                                // ConstraintLayout.
                                return new ListScreenBinding((ConstraintLayout) view, primaryButton, secondaryButton, image, container, recyclerList, emptyText);
                            }
                        }
                    }
                }
            }
        }

        // getResourceName expands the numeric id into a full resource name. An unknown id makes it
        // throw Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));

    }
}
