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
    return bind(inflater.inflate(2131558516, parent, false));
  }

  @NonNull
  public static BookmarkBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = 2131361891;
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131361952;
      MaterialButton buttonBookmark = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonBookmark == null) {
        break missingId;
      }

      id = 2131362027;
      MaterialButton buttonSecondary = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonSecondary == null) {
        break missingId;
      }

      id = 2131362035;
      MaterialButton buttonRead = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonRead == null) {
        break missingId;
      }

      id = 2131362095;
      MaterialCardView cardViewRating = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cardViewRating == null) {
        break missingId;
      }

      id = 2131362138;
      if (ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(root, 2131362351);

      id = 2131362363;
      ImageView imageCover = (ImageView) ViewBindings.findChildViewById(root, id);
      if (imageCover == null) {
        break missingId;
      }

      id = 2131362424;
      LinearLayout layoutInfo = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutInfo == null) {
        break missingId;
      }

      id = 2131362467;
      LinearLayout layoutHeader = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutHeader == null) {
        break missingId;
      }

      id = 2131362499;
      LinearLayout layoutUserVote = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutUserVote == null) {
        break missingId;
      }

      View divider = ViewBindings.findChildViewById(root, 2131362869);

      id = 2131362867;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362951;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (textTitle == null) {
        break missingId;
      }

      id = 2131363001;
      MaterialTextView textScore = (MaterialTextView) ViewBindings.findChildViewById(root, id);
      if (textScore == null) {
        break missingId;
      }

      id = 2131363013;
      TextView textRatingAverage = (TextView) ViewBindings.findChildViewById(root, id);
      if (textRatingAverage == null) {
        break missingId;
      }

      id = 2131363030;
      TextView textRatingLabel = (TextView) ViewBindings.findChildViewById(root, id);
      if (textRatingLabel == null) {
        break missingId;
      }

      id = 2131363055;
      TextView textUserVote = (TextView) ViewBindings.findChildViewById(root, id);
      if (textUserVote == null) {
        break missingId;
      }

      id = 2131363062;
      TextView textRatingVotes = (TextView) ViewBindings.findChildViewById(root, id);
      if (textRatingVotes == null) {
        break missingId;
      }

      id = 2131363089;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363133;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (pager == null) {
        break missingId;
      }

      return new BookmarkBinding((CoordinatorLayout) root, appBarLayout, buttonBookmark, buttonSecondary, buttonRead, cardViewRating, imageBackground, imageCover, layoutInfo, layoutHeader, layoutUserVote, divider, tabLayout, textTitle, textScore, textRatingAverage, textRatingLabel, textUserVote, textRatingVotes, toolbar, pager);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
