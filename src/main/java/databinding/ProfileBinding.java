/*
 * Gives the profile screen's code field access to fifty views of one CoordinatorLayout tree: the
 * header with avatar, background and blur, the section buttons and lists, the stats texts and
 * percent views, a toolbar and a swipe refresh. There is no inflate or bind method; the caller
 * finds the views and passes forty of them to the constructor. The constructor also fills six
 * alias fields that name some of those views a second time, and looks up four more views in the
 * root by id. All fields are final, so the binding keeps these view objects for its whole
 * lifetime.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import eightbitlab.com.blurview.BlurView;
import ru.zenvavo.ui.profile.UserStatsPercentView;

/**
 * The profile screen (layout fragment_base_profile): header with avatar and background, the
 * section buttons, the two stats blocks and the section lists. BaseProfileFragment.createBinding
 * looks the views up and builds it.
 */
public final class ProfileBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final MaterialButton headerButton;

  /**
   * The five entries from here to friendsButton are LinearLayout rows, not Button views. Only
   * click listeners and general view properties apply to them, not button text.
   */
  @NonNull
  public final LinearLayout bookmarksButton;

  @NonNull
  public final LinearLayout collectionButton;

  @NonNull
  public final LinearLayout commentsButton;

  @NonNull
  public final LinearLayout favouritesButton;

  @NonNull
  public final LinearLayout friendsButton;

  @NonNull
  public final MaterialButton sectionButton2;

  @NonNull
  public final MaterialButton sectionButton4;

  /**
   * Holds the same object as buttonAction, so a listener or visibility change through either name
   * reaches one button. Replacing this view means changing both assignments in the constructor.
   */
  @NonNull
  public final MaterialButton actionButton;

  /*
   * The other user's profile (fragment.UserProfileFragment, which casts this binding to
   * app.ui.binding.FragmentUserProfileBinding = this class) names four of the views again:
   * buttonAction = actionButton (the friendship action), buttonEdit = editButton,
   * progressBarAction = progressBar (shown over the action button while it runs) and
   * buttonSettings = headerButton (no listener gives it a role, so it stays hidden; editButton
   * opens settings).
   */
  @NonNull
  public final MaterialButton buttonAction;

  /*
   * The other user's profile also reads the action row under the buttons (layoutActions, with
   * buttonIgnore, buttonOptions and the options menu's anchor), found in the root by id.
   */
  @NonNull
  public final LinearLayout layoutActions;

  @NonNull
  public final MaterialButton buttonIgnore;

  @NonNull
  public final MaterialButton buttonOptions;

  /**
   * layoutActions, buttonIgnore and buttonOptions throw ClassCastException during construction if
   * the view with their id has another type. This field is typed as plain View, so it accepts any
   * view.
   */
  @NonNull
  public final View menuAnchor;

  @NonNull
  public final MaterialButton buttonEdit;

  @NonNull
  public final ProgressBar progressBarAction;

  @NonNull
  public final MaterialButton buttonSettings;

  @NonNull
  public final MaterialButton sectionButton1;

  @NonNull
  public final MaterialButton sectionButton3;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final ShapeableImageView userAvatar;

  @NonNull
  public final ImageView userBackground;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final LinearLayout avatarClickArea;

  @NonNull
  public final LinearLayout statsContainer1;

  @NonNull
  public final LinearLayout backgroundClickArea;

  @NonNull
  public final LinearLayout statsContainer2;

  @NonNull
  public final CircularProgressIndicator loadingView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Also reachable as firstList. Both fields hold one RecyclerView, so an adapter or scroll
   * listener set through one is seen through the other.
   */
  @NonNull
  public final RecyclerView sectionList1;

  /** sectionList1 / sectionList2 again, as the section scroll buttons' listener (fragment.RecyclerScrollListener) names them. */
  @NonNull
  public final RecyclerView firstList;

  /**
   * Same RecyclerView as sectionList2, assigned from the same parameter.
   */
  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final RecyclerView sectionList2;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Values and labels come in numbered pairs, statValue1/statLabel1 through statValue3/statLabel3,
   * and each is a separate TextView the caller supplies.
   */
  @NonNull
  public final TextView statValue3;

  @NonNull
  public final TextView statLabel3;

  @NonNull
  public final TextView statValue2;

  @NonNull
  public final TextView statLabel2;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView rolesText;

  @NonNull
  public final TextView statValue1;

  @NonNull
  public final TextView statLabel1;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final UserStatsPercentView statsView1;

  @NonNull
  public final UserStatsPercentView statsView2;

  @NonNull
  public final View footerView;

  /**
   * Parameter order differs from field order: sectionButton2 and sectionButton4 come before
   * actionButton, and sectionButton1 and sectionButton3 come after it. Many neighbouring
   * parameters share a type, so a positional call with two views swapped compiles and binds them
   * under the wrong names.
   */
  public ProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BlurView blurView,
      @NonNull MaterialButton headerButton,
      @NonNull LinearLayout bookmarksButton,
      @NonNull LinearLayout collectionButton,
      @NonNull LinearLayout commentsButton,
      @NonNull LinearLayout favouritesButton,
      @NonNull LinearLayout friendsButton,
      @NonNull MaterialButton sectionButton2,
      @NonNull MaterialButton sectionButton4,
      @NonNull MaterialButton actionButton,
      @NonNull MaterialButton sectionButton1,
      @NonNull MaterialButton sectionButton3,
      @NonNull MaterialButton editButton,
      @NonNull ShapeableImageView userAvatar,
      @NonNull ImageView userBackground,
      @NonNull ConstraintLayout headerLayout,
      @NonNull LinearLayout infoLayout,
      @NonNull LinearLayout avatarClickArea,
      @NonNull LinearLayout statsContainer1,
      @NonNull LinearLayout backgroundClickArea,
      @NonNull LinearLayout statsContainer2,
      @NonNull CircularProgressIndicator loadingView,
      @NonNull ProgressBar progressBar,
      @NonNull RecyclerView sectionList1,
      @NonNull RecyclerView sectionList2,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView statValue3,
      @NonNull TextView statLabel3,
      @NonNull TextView statValue2,
      @NonNull TextView statLabel2,
      @NonNull TextView levelText,
      @NonNull TextView usernameText,
      @NonNull TextView rolesText,
      @NonNull TextView statValue1,
      @NonNull TextView statLabel1,
      @NonNull MaterialToolbar toolbar,
      @NonNull UserStatsPercentView statsView1,
      @NonNull UserStatsPercentView statsView2,
      @NonNull View footerView) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.headerButton = headerButton;
    this.bookmarksButton = bookmarksButton;
    this.collectionButton = collectionButton;
    this.commentsButton = commentsButton;
    this.favouritesButton = favouritesButton;
    this.friendsButton = friendsButton;
    this.sectionButton2 = sectionButton2;
    this.sectionButton4 = sectionButton4;
    this.actionButton = actionButton;
    this.sectionButton1 = sectionButton1;
    this.sectionButton3 = sectionButton3;
    this.editButton = editButton;
    this.userAvatar = userAvatar;
    this.userBackground = userBackground;
    this.headerLayout = headerLayout;
    this.infoLayout = infoLayout;
    this.avatarClickArea = avatarClickArea;
    this.statsContainer1 = statsContainer1;
    this.backgroundClickArea = backgroundClickArea;
    this.statsContainer2 = statsContainer2;
    this.loadingView = loadingView;
    this.progressBar = progressBar;
    // The aliases take parameters that were already passed rather than new lookups, so they can
    // never differ from their counterparts; for example, buttonAction == actionButton holds for
    // every instance.
    this.buttonAction = actionButton;
    this.buttonEdit = editButton;
    this.progressBarAction = progressBar;
    this.buttonSettings = headerButton;
    // These are the only lookups this class does itself. findViewById searches rootView and its
    // descendants, so the root passed in must already contain the action row. A view of the wrong
    // type here fails its cast at this point, during construction.
    this.layoutActions = rootView.findViewById(ru.zenvavo.R.id.layout_actions);
    this.buttonIgnore = rootView.findViewById(ru.zenvavo.R.id.button_ignore);
    this.buttonOptions = rootView.findViewById(ru.zenvavo.R.id.button_options);
    this.menuAnchor = rootView.findViewById(ru.zenvavo.R.id.menu_anchor);
    this.sectionList1 = sectionList1;
    this.sectionList2 = sectionList2;
    this.firstList = sectionList1;
    this.secondList = sectionList2;
    this.swipeRefresh = swipeRefresh;
    this.statValue3 = statValue3;
    this.statLabel3 = statLabel3;
    this.statValue2 = statValue2;
    this.statLabel2 = statLabel2;
    this.levelText = levelText;
    this.usernameText = usernameText;
    this.rolesText = rolesText;
    this.statValue1 = statValue1;
    this.statLabel1 = statLabel1;
    this.toolbar = toolbar;
    this.statsView1 = statsView1;
    this.statsView2 = statsView2;
    this.footerView = footerView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the CoordinatorLayout root, the view the four id lookups in the constructor
    // searched.
    return rootView;
  }
}
