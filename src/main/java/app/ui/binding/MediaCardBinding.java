/*
 * Inflates a card with a LinearLayout root and binds fourteen required children: four frames,
 * three rounded images, three rows and four text views. inflate checks them in a fixed nested
 * order and stops at the first missing one, throwing a NullPointerException that names it through
 * the id variable. The numbered fields follow the lookup order, and the constructor stores its
 * fifteen arguments as given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.RoundedImageView;

public final class MediaCardBinding implements ViewBinding {
    /**
     * The inflated root itself, cast to LinearLayout in inflate, and the view getRoot returns.
     */
    public final LinearLayout rootLayout;
    public final FrameLayout frameFirst;
    public final FrameLayout frameSecond;
    public final FrameLayout frameThird;
    public final FrameLayout frameFourth;
    /**
     * RoundedImageView is a custom type; its lookups cast to it, so the layout must use that class
     * at those ids.
     */
    public final RoundedImageView imageFirst;
    public final RoundedImageView imageSecond;
    public final RoundedImageView imageThird;
    public final LinearLayout rowFirst;
    public final LinearLayout rowSecond;
    public final LinearLayout rowThird;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;
    public final TextView textFourth;

    public MediaCardBinding(final LinearLayout rootLayout, final FrameLayout frameFirst, final FrameLayout frameSecond, final FrameLayout frameThird, final FrameLayout frameFourth, final RoundedImageView imageFirst, final RoundedImageView imageSecond, final RoundedImageView imageThird, final LinearLayout rowFirst, final LinearLayout rowSecond, final LinearLayout rowThird, final TextView textFirst, final TextView textSecond, final TextView textThird, final TextView textFourth) {
        this.rootLayout = rootLayout;
        this.frameFirst = frameFirst;
        this.frameSecond = frameSecond;
        this.frameThird = frameThird;
        this.frameFourth = frameFourth;
        this.imageFirst = imageFirst;
        this.imageSecond = imageSecond;
        this.imageThird = imageThird;
        this.rowFirst = rowFirst;
        this.rowSecond = rowSecond;
        this.rowThird = rowThird;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
        this.textFourth = textFourth;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static MediaCardBinding inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // Not attached to parent (false); parent only supplies layout parameters, so the caller
        // must place the returned root.
        final View root = inflater.inflate(2131558552, parent, false);
        // Holds the id of the view being looked up, for the error message
        int id;
        // Lookups descend from the root's children. Because the fourteen checks are nested, a
        // failure at frame_third leaves the remaining eleven views unsearched.
        final FrameLayout frameFirst = (FrameLayout) ViewBindings.findChildViewById(root, id = R.id.frame_first);
        if (frameFirst != null) {
            final FrameLayout frameSecond = (FrameLayout) ViewBindings.findChildViewById(root, id = R.id.frame_second);
            if (frameSecond != null) {
                final FrameLayout frameThird = (FrameLayout) ViewBindings.findChildViewById(root, id = R.id.frame_third);
                if (frameThird != null) {
                    final FrameLayout frameFourth = (FrameLayout) ViewBindings.findChildViewById(root, id = R.id.frame_fourth);
                    if (frameFourth != null) {
                        final RoundedImageView imageFirst = (RoundedImageView) ViewBindings.findChildViewById(root, id = R.id.image_first);
                        if (imageFirst != null) {
                            final RoundedImageView imageSecond = (RoundedImageView) ViewBindings.findChildViewById(root, id = R.id.image_second);
                            if (imageSecond != null) {
                                final RoundedImageView imageThird = (RoundedImageView) ViewBindings.findChildViewById(root, id = R.id.image_third);
                                if (imageThird != null) {
                                    final LinearLayout rowFirst = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.row_first);
                                    if (rowFirst != null) {
                                        // R.id.row_second and R.id.title_text_2 also appear in
                                        // ConstraintCardBinding; each binding searches only under
                                        // its own inflated root, so the shared ids resolve to this
                                        // layout's views.
                                        final LinearLayout rowSecond = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.row_second);
                                        if (rowSecond != null) {
                                            final LinearLayout rowThird = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.row_third);
                                            if (rowThird != null) {
                                                // textFirst takes the view at R.id.title_text_2 and
                                                // textFourth the view at R.id.text_rating_votes, so
                                                // the field names do not follow the ids.
                                                final TextView textFirst = (TextView) ViewBindings.findChildViewById(root, id = R.id.title_text_2);
                                                if (textFirst != null) {
                                                    final TextView textSecond = (TextView) ViewBindings.findChildViewById(root, id = R.id.text_second);
                                                    if (textSecond != null) {
                                                        final TextView textThird = (TextView) ViewBindings.findChildViewById(root, id = R.id.text_third);
                                                        if (textThird != null) {
                                                            final TextView textFourth = (TextView) ViewBindings.findChildViewById(root, id = R.id.text_rating_votes);
                                                            if (textFourth != null) {
                                                                // Reached only when all fourteen lookups succeed;
                                                                // with so many parameters of the same type, only
                                                                // argument order keeps each view in its own field.
                                                                return new MediaCardBinding((LinearLayout)root, frameFirst, frameSecond, frameThird, frameFourth, imageFirst, imageSecond, imageThird, rowFirst, rowSecond, rowThird, textFirst, textSecond, textThird, textFourth);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with row_second and text_third both absent, the chain stops at row_second, so
        // only that name appears in the message.
        final String missingId = root.getResources().getResourceName(id);
        // When this throws, the inflated root is never returned; nothing here attached it, so it
        // is simply dropped.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
