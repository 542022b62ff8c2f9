/*
 * Keeps typed references to the article card's views, so list code can fill the card and wire its
 * delete and edit buttons. inflate creates the card from item_card, optionally adds it to parent,
 * and passes it to bind. bind fetches each child with findViewById and hands all eleven, plus the
 * root, to the constructor in one call.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import ru.zenvavo.R;

/**
 * View binding of item_card (the article card of the lists: its card, delete and edit buttons, top
 * bar, thumbnail, title block, date, reading time, views, description and downloads).
 */
public final class CardBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final MaterialButton deleteButton;

    @NonNull
    public final MaterialButton editButton;

    @NonNull
    public final ConstraintLayout itemTopBar;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final LinearLayout title;

    @NonNull
    public final TextView date;

    @NonNull
    public final TextView readDuration;

    @NonNull
    public final TextView views;

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView downloads;

    /**
     * Parameter order must match the argument order in bind. Several adjacent parameters share a
     * type, so a swap would still compile and go unnoticed.
     */
    public CardBinding2(@NonNull LinearLayout rootView, @NonNull MaterialCardView card,
            @NonNull MaterialButton deleteButton, @NonNull MaterialButton editButton,
            @NonNull ConstraintLayout itemTopBar, @NonNull ImageView thumbnailImage, @NonNull LinearLayout title,
            @NonNull TextView date, @NonNull TextView readDuration, @NonNull TextView views,
            @NonNull TextView description, @NonNull TextView downloads) {
        this.rootView = rootView;
        this.card = card;
        this.deleteButton = deleteButton;
        this.editButton = editButton;
        this.itemTopBar = itemTopBar;
        this.thumbnailImage = thumbnailImage;
        this.title = title;
        this.date = date;
        this.readDuration = readDuration;
        this.views = views;
        this.description = description;
        this.downloads = downloads;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardBinding2 inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false and then calling addView keeps the layout params from
        // parent, and the card itself is returned rather than parent. parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.item_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardBinding2 bind(@NonNull View root) {
        // Each findViewById searches root and its descendants and yields null for an id it can't
        // find; the results go straight into the constructor with no check here. The description
        // field takes the view with id dialog_content. root must be a LinearLayout, or the first
        // cast throws.
        return new CardBinding2((LinearLayout) root,
                (MaterialCardView) root.findViewById(R.id.card),
                (MaterialButton) root.findViewById(R.id.delete_button),
                (MaterialButton) root.findViewById(R.id.edit_button),
                (ConstraintLayout) root.findViewById(R.id.item_top_bar),
                (ImageView) root.findViewById(R.id.thumbnail_image),
                (LinearLayout) root.findViewById(R.id.title),
                (TextView) root.findViewById(R.id.date),
                (TextView) root.findViewById(R.id.read_duration),
                (TextView) root.findViewById(R.id.views),
                (TextView) root.findViewById(R.id.dialog_content),
                (TextView) root.findViewById(R.id.downloads));
    }
}
