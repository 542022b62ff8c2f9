/*
 * Only holds views: the caller finds the MaterialCardView root and its nine child views and passes
 * them to the constructor, and the fields keep them unchanged afterwards.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/**
 * A review card (layout item_download_cover, bound by app.download.adapter.BindingInflater
 * viewType 10): cover and verdict icon, verdict, category, rating, title, text, date and votes.
 * getRoot() returns the MaterialCardView.
 */
public final class LabelBinding implements ViewBinding {

    @NonNull
    public final MaterialCardView root;
    @NonNull
    public final ImageView imageCover;
    @NonNull
    public final ImageView imagePlatform;
    @NonNull
    public final TextView textPlatform;
    @NonNull
    public final TextView textCategory;
    @NonNull
    public final TextView textRating;
    @NonNull
    public final TextView textTitle;
    @NonNull
    public final TextView textContent;
    @NonNull
    public final TextView textDate;
    @NonNull
    public final TextView textVotes;

    public LabelBinding(@NonNull MaterialCardView root, @NonNull ImageView imageCover, @NonNull ImageView imagePlatform,
            @NonNull TextView textPlatform, @NonNull TextView textCategory, @NonNull TextView textRating,
            @NonNull TextView textTitle, @NonNull TextView textContent, @NonNull TextView textDate,
            @NonNull TextView textVotes) {
        this.root = root;
        this.imageCover = imageCover;
        this.imagePlatform = imagePlatform;
        this.textPlatform = textPlatform;
        this.textCategory = textCategory;
        this.textRating = textRating;
        this.textTitle = textTitle;
        this.textContent = textContent;
        this.textDate = textDate;
        this.textVotes = textVotes;
    }

    /**
     * Declared to return View, though the object returned is always the MaterialCardView root
     * given to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
}
