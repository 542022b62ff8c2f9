/*
 * Holds the views of fragment_team_detail under a CoordinatorLayout root, from the app bar and
 * header through the member strip, the tabs with their ViewPager2, and the progress and error
 * views. inflate builds the tree, and bind resolves thirty-seven ids in a fixed order. It breaks
 * out of a labeled block at the first null so that the exception names that id, and the
 * constructor then stores each reference unchanged. A few accessors at the end return the same
 * views under other names. getStatsLayout derives the stats row from the view tree on each call
 * instead of storing it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import eightbitlab.com.blurview.BlurView;
import ru.zenvavo.R;

/**
 * Binding of fragment_team_detail, the team page: the collapsing header (background, blurred panel
 * with avatar, name, subscribe button and the four stat counters), the team info (description,
 * links, member strip with its scroll buttons), the tabs with their pager, and the loading and
 * error states.
 */
public final class FragmentTeamDetailBinding implements ViewBinding {
  /**
   * The view passed to bind, cast rather than looked up by id; getRoot returns this same object.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * The AppBarLayout is the first lookup, so a layout without it fails naming appBarLayout before
   * any other view is checked.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final FrameLayout headerLayout;

  @NonNull
  public final ImageView backgroundImage;

  /**
   * The BlurView from the eightbitlab blur library; this binding only finds it and does no blur
   * setup of its own.
   */
  @NonNull
  public final BlurView blurView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout actionsLayout;

  /**
   * Typed as a MaterialCardView, not a button; its icon and text are found by their own ids and
   * kept as separate fields.
   */
  @NonNull
  public final MaterialCardView subscribeButton;

  @NonNull
  public final ImageView subscribeIcon;

  @NonNull
  public final TextView subscribeText;

  @NonNull
  public final ImageView notifyIcon;

  /**
   * Each of the four stat groups is a LinearLayout with a count TextView and a label TextView.
   * bind finds all three by id independently, so it does not check that the count and label sit
   * inside their button.
   */
  @NonNull
  public final LinearLayout firstStatButton;

  @NonNull
  public final TextView firstStatCount;

  @NonNull
  public final TextView firstStatLabel;

  @NonNull
  public final LinearLayout secondStatButton;

  @NonNull
  public final TextView secondStatCount;

  @NonNull
  public final TextView secondStatLabel;

  @NonNull
  public final LinearLayout thirdStatButton;

  @NonNull
  public final TextView thirdStatCount;

  @NonNull
  public final TextView thirdStatLabel;

  @NonNull
  public final LinearLayout fourthStatButton;

  @NonNull
  public final TextView fourthStatCount;

  @NonNull
  public final TextView fourthStatLabel;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout linksLayout;

  /**
   * The three link buttons are found by id directly rather than through linksLayout, so each one
   * stays reachable even if linksLayout's children change order.
   */
  @NonNull
  public final MaterialButton homepageButton;

  @NonNull
  public final MaterialButton discordButton;

  @NonNull
  public final MaterialButton twitterButton;

  /**
   * This button and scrollForwardButton flank membersRecycler by name; getStartFade and getEndFade
   * return these same objects under edge names.
   */
  @NonNull
  public final ImageButton scrollBackButton;

  @NonNull
  public final RecyclerView membersRecycler;

  @NonNull
  public final ImageButton scrollForwardButton;

  /**
   * Filled from R.id.tabLayout, the same id name FragmentTabsBinding uses; each lookup only
   * searches its own root, so the two never clash.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * The binding never changes this view's visibility, so switching between the loading, content
   * and error states is up to the code holding the binding.
   */
  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final LinearLayout errorLayout;

  /**
   * Parameters follow the field order exactly. bind calls this constructor only after every lookup
   * has succeeded, and the constructor itself performs no checks.
   */
  public FragmentTeamDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout,
      @NonNull MaterialToolbar toolbar,
      @NonNull FrameLayout headerLayout,
      @NonNull ImageView backgroundImage,
      @NonNull BlurView blurView,
      @NonNull ImageView avatarImage,
      @NonNull TextView titleText,
      @NonNull LinearLayout actionsLayout,
      @NonNull MaterialCardView subscribeButton,
      @NonNull ImageView subscribeIcon,
      @NonNull TextView subscribeText,
      @NonNull ImageView notifyIcon,
      @NonNull LinearLayout firstStatButton,
      @NonNull TextView firstStatCount,
      @NonNull TextView firstStatLabel,
      @NonNull LinearLayout secondStatButton,
      @NonNull TextView secondStatCount,
      @NonNull TextView secondStatLabel,
      @NonNull LinearLayout thirdStatButton,
      @NonNull TextView thirdStatCount,
      @NonNull TextView thirdStatLabel,
      @NonNull LinearLayout fourthStatButton,
      @NonNull TextView fourthStatCount,
      @NonNull TextView fourthStatLabel,
      @NonNull LinearLayout contentLayout,
      @NonNull TextView descriptionText,
      @NonNull LinearLayout linksLayout,
      @NonNull MaterialButton homepageButton,
      @NonNull MaterialButton discordButton,
      @NonNull MaterialButton twitterButton,
      @NonNull ImageButton scrollBackButton,
      @NonNull RecyclerView membersRecycler,
      @NonNull ImageButton scrollForwardButton,
      @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 pager,
      @NonNull ProgressBar progressView,
      @NonNull LinearLayout errorLayout) {
    // Each field takes its argument unchanged; none is wrapped or replaced.
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.toolbar = toolbar;
    this.headerLayout = headerLayout;
    this.backgroundImage = backgroundImage;
    this.blurView = blurView;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.actionsLayout = actionsLayout;
    this.subscribeButton = subscribeButton;
    this.subscribeIcon = subscribeIcon;
    this.subscribeText = subscribeText;
    this.notifyIcon = notifyIcon;
    this.firstStatButton = firstStatButton;
    this.firstStatCount = firstStatCount;
    this.firstStatLabel = firstStatLabel;
    this.secondStatButton = secondStatButton;
    this.secondStatCount = secondStatCount;
    this.secondStatLabel = secondStatLabel;
    this.thirdStatButton = thirdStatButton;
    this.thirdStatCount = thirdStatCount;
    this.thirdStatLabel = thirdStatLabel;
    this.fourthStatButton = fourthStatButton;
    this.fourthStatCount = fourthStatCount;
    this.fourthStatLabel = fourthStatLabel;
    this.contentLayout = contentLayout;
    this.descriptionText = descriptionText;
    this.linksLayout = linksLayout;
    this.homepageButton = homepageButton;
    this.discordButton = discordButton;
    this.twitterButton = twitterButton;
    this.scrollBackButton = scrollBackButton;
    this.membersRecycler = membersRecycler;
    this.scrollForwardButton = scrollForwardButton;
    this.tabLayout = tabLayout;
    this.pager = pager;
    this.progressView = progressView;
    this.errorLayout = errorLayout;
  }

  @NonNull
  public static FragmentTeamDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater uses parent only for layout params. The explicit
    // addView below does the attaching, so parent, though marked Nullable, must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_team_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTeamDetailBinding bind(@NonNull View root) {
    // Set before every lookup; when a lookup returns null, the break leaves the block with id
    // still naming that view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById is generic and takes its type from the variable, so a layout view of a
      // different type fails with ClassCastException at the assignment rather than with the
      // missing-view error.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      FrameLayout headerLayout = ViewBindings.findChildViewById(root, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(root, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(root, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(root, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.actionsLayout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(root, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = R.id.subscribeButton;
      MaterialCardView subscribeButton = ViewBindings.findChildViewById(root, id);
      if (subscribeButton == null) {
        break missingId;
      }

      id = R.id.subscribeIcon;
      ImageView subscribeIcon = ViewBindings.findChildViewById(root, id);
      if (subscribeIcon == null) {
        break missingId;
      }

      id = R.id.subscribeText;
      TextView subscribeText = ViewBindings.findChildViewById(root, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.notifyIcon;
      ImageView notifyIcon = ViewBindings.findChildViewById(root, id);
      if (notifyIcon == null) {
        break missingId;
      }

      // The stat groups are looked up as button, count, then label, first through fourth. A
      // missing secondStatLabel, for example, is reported only after the whole first group,
      // secondStatButton and secondStatCount were found.
      id = R.id.firstStatButton;
      LinearLayout firstStatButton = ViewBindings.findChildViewById(root, id);
      if (firstStatButton == null) {
        break missingId;
      }

      id = R.id.firstStatCount;
      TextView firstStatCount = ViewBindings.findChildViewById(root, id);
      if (firstStatCount == null) {
        break missingId;
      }

      id = R.id.firstStatLabel;
      TextView firstStatLabel = ViewBindings.findChildViewById(root, id);
      if (firstStatLabel == null) {
        break missingId;
      }

      id = R.id.secondStatButton;
      LinearLayout secondStatButton = ViewBindings.findChildViewById(root, id);
      if (secondStatButton == null) {
        break missingId;
      }

      id = R.id.secondStatCount;
      TextView secondStatCount = ViewBindings.findChildViewById(root, id);
      if (secondStatCount == null) {
        break missingId;
      }

      id = R.id.secondStatLabel;
      TextView secondStatLabel = ViewBindings.findChildViewById(root, id);
      if (secondStatLabel == null) {
        break missingId;
      }

      id = R.id.thirdStatButton;
      LinearLayout thirdStatButton = ViewBindings.findChildViewById(root, id);
      if (thirdStatButton == null) {
        break missingId;
      }

      id = R.id.thirdStatCount;
      TextView thirdStatCount = ViewBindings.findChildViewById(root, id);
      if (thirdStatCount == null) {
        break missingId;
      }

      id = R.id.thirdStatLabel;
      TextView thirdStatLabel = ViewBindings.findChildViewById(root, id);
      if (thirdStatLabel == null) {
        break missingId;
      }

      id = R.id.fourthStatButton;
      LinearLayout fourthStatButton = ViewBindings.findChildViewById(root, id);
      if (fourthStatButton == null) {
        break missingId;
      }

      id = R.id.fourthStatCount;
      TextView fourthStatCount = ViewBindings.findChildViewById(root, id);
      if (fourthStatCount == null) {
        break missingId;
      }

      id = R.id.fourthStatLabel;
      TextView fourthStatLabel = ViewBindings.findChildViewById(root, id);
      if (fourthStatLabel == null) {
        break missingId;
      }

      // This starts the info section lookups after the twelve stat views. The description, links
      // and strip sit inside it only if the layout nests them there, which bind does not check.
      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(root, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.linksLayout;
      LinearLayout linksLayout = ViewBindings.findChildViewById(root, id);
      if (linksLayout == null) {
        break missingId;
      }

      id = R.id.homepageButton;
      MaterialButton homepageButton = ViewBindings.findChildViewById(root, id);
      if (homepageButton == null) {
        break missingId;
      }

      id = R.id.discordButton;
      MaterialButton discordButton = ViewBindings.findChildViewById(root, id);
      if (discordButton == null) {
        break missingId;
      }

      id = R.id.twitterButton;
      MaterialButton twitterButton = ViewBindings.findChildViewById(root, id);
      if (twitterButton == null) {
        break missingId;
      }

      id = R.id.scrollBackButton;
      ImageButton scrollBackButton = ViewBindings.findChildViewById(root, id);
      if (scrollBackButton == null) {
        break missingId;
      }

      // This is the strip returned by getRecyclerView; it is found by id anywhere under the root,
      // not only as a sibling of the two scroll buttons.
      id = R.id.membersRecycler;
      RecyclerView membersRecycler = ViewBindings.findChildViewById(root, id);
      if (membersRecycler == null) {
        break missingId;
      }

      id = R.id.scrollForwardButton;
      ImageButton scrollForwardButton = ViewBindings.findChildViewById(root, id);
      if (scrollForwardButton == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The pager and tabLayout are separate lookups, and bind does not connect them to each
      // other.
      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(root, id);
      if (pager == null) {
        break missingId;
      }

      // The loading and error views are the last two lookups, so a layout missing both reports
      // progressView.
      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(root, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(root, id);
      if (errorLayout == null) {
        break missingId;
      }

      // Reached only when all thirty-seven lookups succeeded; the root must itself be a
      // CoordinatorLayout for this cast to succeed.
      return new FragmentTeamDetailBinding((CoordinatorLayout) root, appBarLayout, toolbar, headerLayout, backgroundImage, blurView, avatarImage, titleText, actionsLayout, subscribeButton, subscribeIcon, subscribeText, notifyIcon, firstStatButton, firstStatCount, firstStatLabel, secondStatButton, secondStatCount, secondStatLabel, thirdStatButton, thirdStatCount, thirdStatLabel, fourthStatButton, fourthStatCount, fourthStatLabel, contentLayout, descriptionText, linksLayout, homepageButton, discordButton, twitterButton, scrollBackButton, membersRecycler, scrollForwardButton, tabLayout, pager, progressView, errorLayout);
    }
    // getResourceName returns the full package:id/entry form. For example, when only the last
    // lookup failed, the message ends in id/errorLayout.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /** The row of the four stat buttons (hidden when the team has no stats). */
  @NonNull
  public LinearLayout getStatsLayout() {
    // Computed on every call from the view tree rather than stored. The cast requires
    // firstStatButton's direct parent to be a LinearLayout, and the other three stat buttons share
    // that row only if the layout places them there.
    return (LinearLayout) firstStatButton.getParent();
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same object as the public rootView field.
    return rootView;
  }

  /** The members strip (TeamLayoutManager's list). */
  @NonNull
  public RecyclerView getRecyclerView() {
    // Same object as the public membersRecycler field, so both names refer to one RecyclerView.
    return membersRecycler;
  }

  /** The strip's end edge control, shown while the strip can still scroll forward. */
  @NonNull
  public ImageButton getEndFade() {
    // Returns scrollForwardButton itself rather than a separate fade view.
    return scrollForwardButton;
  }

  /** The strip's start edge control, shown while the strip can still scroll back. */
  @NonNull
  public ImageButton getStartFade() {
    // Returns scrollBackButton itself, the start-side counterpart of getEndFade.
    return scrollBackButton;
  }
}
