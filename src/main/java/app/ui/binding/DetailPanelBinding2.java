/*
 * Inflates a panel whose root is a FrameLayout and binds sixteen required children, among them six
 * buttons, image views, frames, a row and text views, into final fields. inflate looks them up one
 * after another in nested checks, so each lookup runs only when all earlier ones succeeded, and
 * the id variable records the last id tried. Two getters expose buttonSecond and overlayFrame
 * under other names and return the same objects as the fields. The constructor stores its
 * references unchecked.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.NonScrollingTextView;

public final class DetailPanelBinding2 implements ViewBinding {
    /**
     * The inflated root itself, typed as FrameLayout because inflate casts it so; getRoot returns
     * it.
     */
    public final FrameLayout rootLayout;
    public final MaterialButton buttonFirst;
    public final MaterialButton buttonSecond;
    public final MaterialButton buttonThird;
    public final MaterialButton buttonFourth;
    public final MaterialButton buttonFifth;
    public final MaterialButton buttonSixth;
    public final ConstraintLayout contentLayout;
    public final FrameLayout frameLayout;
    public final ShapeableImageView avatarImage;
    public final ImageView iconImage;
    public final FrameLayout overlayFrame;
    public final LinearLayout infoRow;
    /**
     * A custom text view type; the lookup casts to it, so the layout must declare this class at
     * that id or inflate throws ClassCastException.
     */
    public final NonScrollingTextView descriptionText;
    public final TextView textFirst;
    public final TextView textSecond;
    public final TextView textThird;

    public DetailPanelBinding2(final FrameLayout rootLayout, final MaterialButton buttonFirst, final MaterialButton buttonSecond, final MaterialButton buttonThird, final MaterialButton buttonFourth, final MaterialButton buttonFifth, final MaterialButton buttonSixth, final ConstraintLayout contentLayout, final FrameLayout frameLayout, final ShapeableImageView avatarImage, final ImageView iconImage, final FrameLayout overlayFrame, final LinearLayout infoRow, final NonScrollingTextView descriptionText, final TextView textFirst, final TextView textSecond, final TextView textThird) {
        this.rootLayout = rootLayout;
        this.buttonFirst = buttonFirst;
        this.buttonSecond = buttonSecond;
        this.buttonThird = buttonThird;
        this.buttonFourth = buttonFourth;
        this.buttonFifth = buttonFifth;
        this.buttonSixth = buttonSixth;
        this.contentLayout = contentLayout;
        this.frameLayout = frameLayout;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.overlayFrame = overlayFrame;
        this.infoRow = infoRow;
        this.descriptionText = descriptionText;
        this.textFirst = textFirst;
        this.textSecond = textSecond;
        this.textThird = textThird;
    }

    /** The read-more button of the collapsed text (the reader's sticky comment reads it as buttonExpand). */
    public final MaterialButton getButtonExpand() {
        // Returns the field's own reference, so listeners or visibility changes set through either
        // name act on the same button.
        return buttonSecond;
    }

    /** The overlay over the collapsed text's last lines (read as frameGradient); shown while collapsed. */
    public final FrameLayout getFrameGradient() {
        // Same view as overlayFrame, so toggling visibility through this getter is identical to
        // using the field.
        return overlayFrame;
    }

    @Override
    public final View getRoot() {
        return rootLayout;
    }

    public static DetailPanelBinding2 inflate(final LayoutInflater inflater, final ViewGroup parent) {
        // Inflated without attaching (third argument false): parent only shapes layout parameters,
        // and the caller still has to add the returned root to a container.
        final View root = inflater.inflate(2131558557, parent, false);
        // Holds the id of the view being looked up, for the error message
        int id;
        // The chain is ordered; with sixteen checks, a failure at button_fourth means the first
        // three buttons were found and nothing after them was searched.
        final MaterialButton buttonFirst = (MaterialButton) ViewBindings.findChildViewById(root, id = R.id.button_first_2);
        if (buttonFirst != null) {
            final MaterialButton buttonSecond = (MaterialButton) ViewBindings.findChildViewById(root, id = R.id.secondary_button_2);
            if (buttonSecond != null) {
                final MaterialButton buttonThird = (MaterialButton) ViewBindings.findChildViewById(root, id = R.id.button_third);
                if (buttonThird != null) {
                    final MaterialButton buttonFourth = (MaterialButton) ViewBindings.findChildViewById(root, id = R.id.button_fourth);
                    if (buttonFourth != null) {
                        final MaterialButton buttonFifth = (MaterialButton) ViewBindings.findChildViewById(root, id = R.id.button_fifth);
                        if (buttonFifth != null) {
                            final MaterialButton buttonSixth = (MaterialButton) ViewBindings.findChildViewById(root, id = R.id.button_sixth);
                            if (buttonSixth != null) {
                                final ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id = R.id.content_layout_2);
                                if (contentLayout != null) {
                                    final FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(root, id = R.id.frame_layout_3);
                                    if (frameLayout != null) {
                                        // R.id.image_view is also used by ConstraintCardBinding;
                                        // lookups are scoped to this inflated root, so the shared
                                        // id does not clash across layouts.
                                        final ShapeableImageView avatarImage = (ShapeableImageView) ViewBindings.findChildViewById(root, id = R.id.image_view);
                                        if (avatarImage != null) {
                                            final ImageView iconImage = (ImageView) ViewBindings.findChildViewById(root, id = R.id.icon_image);
                                            if (iconImage != null) {
                                                final FrameLayout overlayFrame = (FrameLayout) ViewBindings.findChildViewById(root, id = R.id.overlay_frame);
                                                if (overlayFrame != null) {
                                                    final LinearLayout infoRow = (LinearLayout) ViewBindings.findChildViewById(root, id = R.id.info_row);
                                                    if (infoRow != null) {
                                                        // The view at R.id.count_view is cast to
                                                        // NonScrollingTextView; a plain TextView there
                                                        // throws ClassCastException rather than the
                                                        // missing-view exception.
                                                        final NonScrollingTextView descriptionText = (NonScrollingTextView) ViewBindings.findChildViewById(root, id = R.id.count_view);
                                                        if (descriptionText != null) {
                                                            final TextView textFirst = (TextView) ViewBindings.findChildViewById(root, id = R.id.author);
                                                            if (textFirst != null) {
                                                                final TextView textSecond = (TextView) ViewBindings.findChildViewById(root, id = R.id.count_text);
                                                                if (textSecond != null) {
                                                                    final TextView textThird = (TextView) ViewBindings.findChildViewById(root, id = R.id.text_rating_votes);
                                                                    if (textThird != null) {
                                                                        // Reached only when every lookup returned non-null.
                                                                        // Several parameters share a type, so argument order
                                                                        // must match the constructor's: swapping two
                                                                        // MaterialButton or TextView arguments would still
                                                                        // compile but put views in the wrong fields.
                                                                        return new DetailPanelBinding2((FrameLayout)root, buttonFirst, buttonSecond, buttonThird, buttonFourth, buttonFifth, buttonSixth, contentLayout, frameLayout, avatarImage, iconImage, overlayFrame, infoRow, descriptionText, textFirst, textSecond, textThird);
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
            }
        }
        // id is definitely assigned here because the first lookup sets it before any branch can
        // fall through; getResourceName turns it into a readable package:type/entry name for the
        // message.
        final String missingId = root.getResources().getResourceName(id);
        // The NullPointerException is thrown even though no null was dereferenced; a caller that
        // catches it is handling a layout that lacks a required view.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
