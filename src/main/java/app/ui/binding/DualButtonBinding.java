/*
 * Groups a MaterialCardView and five of its child views into one ViewBinding. Unlike the other
 * bindings here it has no inflate or bind, so it only holds views a caller has already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * A title card of the search results (layout item_download_row, bound by
 * app.download.adapter.BindingInflater viewType 17): badge, cover, title, status and info lines.
 * getRoot() returns the MaterialCardView.
 */
public final class DualButtonBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView root;
    @NonNull
    public final MaterialButton badge;
    @NonNull
    public final ImageView coverImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView infoText;

    /**
     * Assigns each view as given, with no lookup or null check. The caller must pass views that
     * belong to the same card.
     */
    public DualButtonBinding(@NonNull MaterialCardView root, @NonNull MaterialButton badge, @NonNull ImageView coverImage,
            @NonNull TextView titleText, @NonNull TextView statusText, @NonNull TextView infoText) {
        this.root = root;
        this.badge = badge;
        this.coverImage = coverImage;
        this.titleText = titleText;
        this.statusText = statusText;
        this.infoText = infoText;
    }

    /**
     * Declared to return View although the field is a MaterialCardView, so card methods need the
     * root field or a cast.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
