/*
 * Holds the views of a title page and builds them from the fragment_bookmark layout. inflate
 * always creates the layout unattached and passes its root to bind, which looks up the views below
 * that root in a fixed order. A missing required view ends the lookups and raises an exception,
 * while the background image and the divider are fetched with no check and stored even when null.
 * The collapsing toolbar layout must exist but is not kept in the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

/**
 * Binding of the title page (fragment_bookmark): the collapsing header with cover, names, rating and
 * the read/bookmark buttons, and the tabs with their pager. The background image and the divider are
 * optional.
 */
public final class BookmarkBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialButton buttonBookmark;

  @NonNull
  public final MaterialButton buttonSecondary;

  @NonNull
  public final MaterialButton buttonRead;

  @NonNull
  public final MaterialCardView cardViewRating;

  /**
   * Null when the layout has no image_background view; callers must check before use.
   */
  @Nullable
  public final ImageView imageBackground;

  @NonNull
  public final ImageView imageCover;

  @NonNull
  public final LinearLayout layoutInfo;

  @NonNull
  public final LinearLayout layoutHeader;

  @NonNull
  public final LinearLayout layoutUserVote;

  /**
   * Null when the layout has no divider view, as with imageBackground.
   */
  @Nullable
  public final View divider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final MaterialTextView textScore;

  @NonNull
  public final TextView textRatingAverage;

  @NonNull
  public final TextView textRatingLabel;

  @NonNull
  public final TextView textUserVote;

  @NonNull
  public final TextView textRatingVotes;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 pager;

  /**
   * Stores each view as given with no lookup or check; only bind verifies that the required views
   * exist.
   */
  public BookmarkBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialButton buttonBookmark,
      @NonNull MaterialButton buttonSecondary,
      @NonNull MaterialButton buttonRead,
      @NonNull MaterialCardView cardViewRating,
      @Nullable ImageView imageBackground,
      @NonNull ImageView imageCover,
      @NonNull LinearLayout layoutInfo,
      @NonNull LinearLayout layoutHeader,
      @NonNull LinearLayout layoutUserVote,
      @Nullable View divider,
      @NonNull TabLayout tabLayout,
      @NonNull TextView textTitle,
      @NonNull MaterialTextView textScore,
      @NonNull TextView textRatingAverage,
      @NonNull TextView textRatingLabel,
      @NonNull TextView textUserVote,
      @NonNull TextView textRatingVotes,
      @NonNull MaterialToolbar toolbar,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.buttonBookmark = buttonBookmark;
    this.buttonSecondary = buttonSecondary;
    this.buttonRead = buttonRead;
    this.cardViewRating = cardViewRating;
    this.imageBackground = imageBackground;
    this.imageCover = imageCover;
    this.layoutInfo = layoutInfo;
    this.layoutHeader = layoutHeader;
    this.layoutUserVote = layoutUserVote;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.textTitle = textTitle;
    this.textScore = textScore;
    this.textRatingAverage = textRatingAverage;
    this.textRatingLabel = textRatingLabel;
    this.textUserVote = textUserVote;
    this.textRatingVotes = textRatingVotes;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  @NonNull
  public static BookmarkBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // No attach flag: the inflated root is never added to parent, which only supplies layout
    // parameters, so the caller must add getRoot to a container itself.
    return bind(inflater.inflate(R.layout.fragment_bookmark, parent, false));
  }

  @NonNull
  public static BookmarkBinding bind(@NonNull View root) {
    // Holds the id of the lookup in progress; the optional lookups below pass their id directly
    // and leave this unchanged, so they can never be named in the exception.
    int id;
    missingId: {
      id = R.id.app_bar_layout_2;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.button_bookmark;
      MaterialButton buttonBookmark = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonBookmark == null) {
        break missingId;
      }

      id = R.id.button_secondary;
      MaterialButton buttonSecondary = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = R.id.button_read_2;
      MaterialButton buttonRead = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonRead == null) {
        break missingId;
      }

      id = R.id.card_view_rating;
      MaterialCardView cardViewRating = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cardViewRating == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      // Only existence is checked: the view is required, yet no field keeps it.
      if (ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      // Optional view: no check and no break, so a null result is stored and the lookups carry on.
      ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(root, R.id.image_background);

      // The cover, unlike the background image, is required and breaks the block when absent.
      id = R.id.image_cover;
      ImageView imageCover = (ImageView) ViewBindings.findChildViewById(root, id);
      if (imageCover == null) {
        break missingId;
      }

      id = R.id.layout_info;
      LinearLayout layoutInfo = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = R.id.layout_header_2;
      LinearLayout layoutHeader = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = R.id.layout_user_vote;
      LinearLayout layoutUserVote = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutUserVote == null) {
        break missingId;
      }

      // Also optional; findChildViewById returns a plain View here, so no cast is needed.
      View divider = ViewBindings.findChildViewById(root, R.id.divider);

      id = R.id.tab_layout_2;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.text_title_2;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.text_score;
      // Cast to MaterialTextView; a plain TextView with this id would throw ClassCastException
      // rather than end the block.
      MaterialTextView textScore = (MaterialTextView) ViewBindings.findChildViewById(root, id);
      if (textScore == null) {
        break missingId;
      }

      id = R.id.text_rating_average;
      TextView textRatingAverage = (TextView) ViewBindings.findChildViewById(root, id);
      if (textRatingAverage == null) {
        break missingId;
      }

      id = R.id.text_rating_label;
      TextView textRatingLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (textRatingLabel == null) {
        break missingId;
      }

      id = R.id.text_user_vote;
      TextView textUserVote = (TextView) ViewBindings.findChildViewById(root, id);
      if (textUserVote == null) {
        break missingId;
      }

      id = R.id.text_rating_votes;
      TextView textRatingVotes = (TextView) ViewBindings.findChildViewById(root, id);
      if (textRatingVotes == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pager_2;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (pager == null) {
        break missingId;
      }

      // Reached only after every required lookup succeeded; the root is cast to CoordinatorLayout
      // without a check.
      return new BookmarkBinding((CoordinatorLayout) root, appBarLayout, buttonBookmark, buttonSecondary, buttonRead, cardViewRating, imageBackground, imageCover, layoutInfo, layoutHeader, layoutUserVote, divider, tabLayout, textTitle, textScore, textRatingAverage, textRatingLabel, textUserVote, textRatingVotes, toolbar, pager);
    }
    // Example: if the pager is absent, id still holds R.id.pager_2 from its assignment, and the
    // message ends with the full name of that id, in the form package:id/pager_2.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Declared to return View although rootView is a CoordinatorLayout; callers needing the layout
   * type use the rootView field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
