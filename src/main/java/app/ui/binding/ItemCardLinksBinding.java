/*
 * Holds typed references to the eleven views of one item_card_links row, so callers reach them as
 * fields instead of repeating lookups. inflate builds the row from the layout and hands it to
 * bind. bind finds each required child by id in a fixed order, then either builds the binding or
 * throws, naming the first id it could not find. Every field is final and set once in the
 * constructor, so a binding always describes the one view tree it was built from.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import ru.zenvavo.R;

/**
 * A notification card (layout item_card_links): icon card with its background and unread mark, title, content and date, and the read, action and menu buttons. getRoot() returns the LinearLayout.
 */
public final class ItemCardLinksBinding implements ViewBinding {

    public final LinearLayout root;
    public final View iconBackground;
    public final MaterialCardView cardIcon;
    public final ImageView imageIcon;
    public final View unreadOverlay;
    public final TextView textTitle;
    public final TextView textContent;
    public final TextView textDate;
    public final MaterialButton buttonRead;
    public final MaterialButton actionButton;
    public final MaterialButton menuButton;

    /**
     * Stores the views as given and checks none of them. bind is the path that ensures no field is
     * null, so code calling this constructor directly must pass views it has already found.
     */
    public ItemCardLinksBinding(LinearLayout root, View iconBackground, MaterialCardView cardIcon, ImageView imageIcon, View unreadOverlay, TextView textTitle, TextView textContent, TextView textDate, MaterialButton buttonRead, MaterialButton actionButton, MaterialButton menuButton) {
        this.root = root;
        this.iconBackground = iconBackground;
        this.cardIcon = cardIcon;
        this.imageIcon = imageIcon;
        this.unreadOverlay = unreadOverlay;
        this.textTitle = textTitle;
        this.textContent = textContent;
        this.textDate = textDate;
        this.buttonRead = buttonRead;
        this.actionButton = actionButton;
        this.menuButton = menuButton;
    }

    /**
     * Returns a binding for a freshly inflated row. parent must be non-null when attachToParent is
     * true, because addView is then called on it.
     */
    public static ItemCardLinksBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false still lets the inflater build layout params from
        // parent, while the flag below decides whether to attach.
        View root = inflater.inflate(R.layout.item_card_links, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup runs only if the one before it succeeded, so the nesting also fixes the order of
     * checks: icon_background first, menu_button last.
     */
    public static ItemCardLinksBinding bind(View rootView) {
        // id always holds the id of the lookup in progress, so when the chain falls through, it
        // names the first view that was missing.
        int id = R.id.icon_background;
        View iconBackground = ViewBindings.findChildViewById(rootView, id);
        if (iconBackground != null) {
            id = R.id.card_icon;
            MaterialCardView cardIcon = ViewBindings.findChildViewById(rootView, id);
            if (cardIcon != null) {
                id = R.id.image_icon;
                ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
                if (imageIcon != null) {
                    id = R.id.unread_overlay;
                    View unreadOverlay = ViewBindings.findChildViewById(rootView, id);
                    if (unreadOverlay != null) {
                        id = R.id.text_title;
                        TextView textTitle = ViewBindings.findChildViewById(rootView, id);
                        if (textTitle != null) {
                            id = R.id.text_content;
                            TextView textContent = ViewBindings.findChildViewById(rootView, id);
                            if (textContent != null) {
                                id = R.id.text_date;
                                TextView textDate = ViewBindings.findChildViewById(rootView, id);
                                if (textDate != null) {
                                    id = R.id.button_read;
                                    MaterialButton buttonRead = ViewBindings.findChildViewById(rootView, id);
                                    if (buttonRead != null) {
                                        id = R.id.action_button;
                                        MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                                        if (actionButton != null) {
                                            id = R.id.menu_button;
                                            MaterialButton menuButton = ViewBindings.findChildViewById(rootView, id);
                                            if (menuButton != null) {
                                                // The root is cast to LinearLayout, so a root of
                                                // another type fails here with a ClassCastException
                                                // rather than with the missing-view message.
                                                return new ItemCardLinksBinding((LinearLayout) rootView, iconBackground, cardIcon, imageIcon, unreadOverlay, textTitle, textContent, textDate, buttonRead, actionButton, menuButton);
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
        // Reached only when some lookup returned null. For example, if text_date is absent, id
        // still equals R.id.text_date and the message ends with that id's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
