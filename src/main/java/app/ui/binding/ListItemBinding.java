/*
 * Binds one list row. inflate looks up nine views in a fixed order and builds the binding only
 * when all of them are found; otherwise it throws a NullPointerException that names the id of the
 * first missing view. The ConstraintLayout and the MaterialCardView are checked but not kept, so
 * the binding holds the FrameLayout root, one image, five text views and a divider. getRoot()
 * returns the FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

public final class ListItemBinding implements ViewBinding {

    public final FrameLayout root;

    public final ImageView icon;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView authorView;

    public final TextView dateView;

    public final TextView statusView;

    /**
     * A plain View, so any widget type passes this lookup.
     */
    public final View divider;

    public ListItemBinding(FrameLayout root,
                           ImageView icon,
                           TextView titleView,
                           TextView subtitleView,
                           TextView authorView,
                           TextView dateView,
                           TextView statusView,
                           View divider) {
        this.root = root;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.authorView = authorView;
        this.dateView = dateView;
        this.statusView = statusView;
        this.divider = divider;
    }

    @Override
    public final View getRoot() {
        return root;
    }

    /**
     * Inflates with attachToRoot false, so parent only supplies layout parameters and the caller
     * must add getRoot() to a container itself. Views are looked up in a fixed order, and the first null
     * result stops the chain.
     */
    public static ListItemBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(2131558591, parent, false);
        // Set only on a failure branch, with one constant per lookup, and read after the chain to
        // build the exception message.
        int id;

        // The layout and card are only checked for presence, not kept
        if ((ConstraintLayout) ViewBindings.findChildViewById(view, R.id.content_layout_2) != null) {
            ImageView icon = (ImageView) ViewBindings.findChildViewById(view, R.id.image_view);
            if (icon != null) {
                // The root is cast only after the first two lookups succeed. A root of another
                // type throws ClassCastException here, not a NullPointerException.
                FrameLayout root = (FrameLayout) view;

                if ((MaterialCardView) ViewBindings.findChildViewById(view, R.id.material_card_view) != null) {
                    TextView title = (TextView) ViewBindings.findChildViewById(view, R.id.title_2);
                    if (title != null) {
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, R.id.subtitle_2);
                        if (subtitle != null) {
                            TextView author = (TextView) ViewBindings.findChildViewById(view, R.id.author);
                            if (author != null) {
                                // The view stored as dateView is found under R.id.title_text_4.
                                TextView date = (TextView) ViewBindings.findChildViewById(view, R.id.title_text_4);
                                if (date != null) {
                                    TextView status = (TextView) ViewBindings.findChildViewById(view, R.id.text_view5);
                                    if (status != null) {
                                        View showDivider = ViewBindings.findChildViewById(view, R.id.divider_view);
                                        if (showDivider != null) {
                                            // Reached only when all nine lookups returned
                                            // non-null.
                                            return new ListItemBinding(root, icon, title, subtitle, author, date, status, showDivider);
                                        } else {
                                            id = 2131363126;
                                        }
                                    } else {
                                        id = 2131363051;
                                    }
                                } else {
                                    id = 2131363045;
                                }
                            } else {
                                id = 2131362954;
                            }
                        } else {
                            id = 2131362940;
                        }
                    } else {
                        id = 2131362923;
                    }
                } else {
                    id = 2131362581;
                }
            } else {
                id = 2131362338;
            }
        } else {
            id = 2131362145;
        }

        // Expands the numeric id into a full resource name for the message. If the id is unknown,
        // getResourceName throws Resources.NotFoundException instead.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
