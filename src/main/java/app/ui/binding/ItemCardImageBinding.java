/*
 * Holds a member card's views: the card, the avatar, the name and the username inside a
 * FrameLayout root. Unlike most bindings here, the fields carry no @NonNull marks and getRoot is
 * typed plain View. bind reaches the same result with nested null checks in place of a labeled
 * block: it returns a binding only when all four views are found, and otherwise throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.zenvavo.R;

/**
 * A member card (layout item_card_image): avatar, name and username inside a MaterialCardView. getRoot() returns the FrameLayout.
 */
public final class ItemCardImageBinding implements ViewBinding {

    public final FrameLayout root;
    public final MaterialCardView card;
    public final ImageView imageAvatar;
    public final TextView textName;
    public final TextView textUsername;

    public ItemCardImageBinding(FrameLayout root, MaterialCardView card, ImageView imageAvatar, TextView textName, TextView textUsername) {
        this.root = root;
        this.card = card;
        this.imageAvatar = imageAvatar;
        this.textName = textName;
        this.textUsername = textUsername;
    }

    /**
     * The row is inflated unattached so bind gets the row's own root; when attachToParent is true,
     * parent must not be null.
     */
    public static ItemCardImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_card_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemCardImageBinding bind(View rootView) {
        int id = R.id.card;
        // findChildViewById is generic, so its result is assigned here without a cast; a view of
        // the wrong type fails at this assignment with ClassCastException.
        MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
        // id is updated before each lookup, so when a check fails it holds the first missing id.
        // For example, if text_name is absent, id equals R.id.text_name and text_username is never
        // looked up.
        if (card != null) {
            id = R.id.image_avatar;
            ImageView imageAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageAvatar != null) {
                id = R.id.text_name;
                TextView textName = ViewBindings.findChildViewById(rootView, id);
                if (textName != null) {
                    id = R.id.text_username;
                    TextView textUsername = ViewBindings.findChildViewById(rootView, id);
                    if (textUsername != null) {
                        // The root itself is cast, not searched for, so the layout's top view must
                        // be a FrameLayout.
                        return new ItemCardImageBinding((FrameLayout) rootView, card, imageAvatar, textName, textUsername);
                    }
                }
            }
        }
        // Reached only when one of the nested checks fails, because each success path returns
        // above.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
