/*
 * Holds references to the side drawer's views: seven MaterialButtons, several rows and cards, the
 * teams list, three NavigationCollapseSection groups, and the name, subtitle and badge views. It
 * has no inflate or bind, so nothing here looks views up or checks that they exist. Whoever calls
 * the constructor must pass each view in the right slot. The @NonNull marks are only advisory and
 * are not checked at runtime. getRoot hands back the ConstraintLayout given as rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ru.zenvavo.ui.widgets.NavigationCollapseSection;

/**
 * Binding of the side drawer inside activity_main (view drawer_view); built by MainActivity from
 * the views it looks up.
 */
public final class IncludedBarBinding implements ViewBinding {
  /**
   * This is the drawer's top view and the one getRoot returns; profileHeader is a separate
   * ConstraintLayout inside it.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final MaterialButton previousTeamsButton;

  @NonNull
  public final MaterialButton accountButton;

  @NonNull
  public final MaterialButton nextTeamsButton;

  @NonNull
  public final MaterialButton optionsButton;

  @NonNull
  public final MaterialButton toolsButton;

  @NonNull
  public final MaterialButton themeButton;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final ShapeableImageView avatarImage;

  @NonNull
  public final LinearLayout supportRow;

  @NonNull
  public final LinearLayout sourceRow;

  @NonNull
  public final ConstraintLayout profileHeader;

  @NonNull
  public final CardView teamsCard;

  @NonNull
  public final LinearLayout activityRow;

  @NonNull
  public final LinearLayout editionRow;

  @NonNull
  public final LinearLayout searchRow;

  @NonNull
  public final RecyclerView teamsList;

  @NonNull
  public final NavigationCollapseSection mainSection;

  @NonNull
  public final NavigationCollapseSection supportSection;

  @NonNull
  public final NavigationCollapseSection profileSection;

  @NonNull
  public final TextView userName;

  @NonNull
  public final TextView sourceName;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView badgeLabel;

  @NonNull
  public final View divider;

  /**
   * Arguments are positional and mostly follow the field order, but divider comes before badge and
   * badgeLabel. Because divider is typed View, an ImageView or TextView also fits there, so the
   * compiler catches only some mix-ups. Swapping any two of the seven buttons, the LinearLayout
   * rows, the three sections or the TextViews also compiles without complaint.
   */
  public IncludedBarBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton loginButton,
      @NonNull MaterialButton previousTeamsButton, @NonNull MaterialButton accountButton,
      @NonNull MaterialButton nextTeamsButton, @NonNull MaterialButton optionsButton,
      @NonNull MaterialButton toolsButton, @NonNull MaterialButton themeButton,
      @NonNull FrameLayout headerContainer, @NonNull ShapeableImageView avatarImage,
      @NonNull LinearLayout supportRow, @NonNull LinearLayout sourceRow,
      @NonNull ConstraintLayout profileHeader, @NonNull CardView teamsCard,
      @NonNull LinearLayout activityRow, @NonNull LinearLayout editionRow,
      @NonNull LinearLayout searchRow, @NonNull RecyclerView teamsList,
      @NonNull NavigationCollapseSection mainSection,
      @NonNull NavigationCollapseSection supportSection,
      @NonNull NavigationCollapseSection profileSection, @NonNull TextView userName,
      @NonNull TextView sourceName, @NonNull TextView subtitle, @NonNull View divider,
      @NonNull ImageView badge, @NonNull TextView badgeLabel) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.previousTeamsButton = previousTeamsButton;
    this.accountButton = accountButton;
    this.nextTeamsButton = nextTeamsButton;
    this.optionsButton = optionsButton;
    this.toolsButton = toolsButton;
    this.themeButton = themeButton;
    this.headerContainer = headerContainer;
    this.avatarImage = avatarImage;
    this.supportRow = supportRow;
    this.sourceRow = sourceRow;
    this.profileHeader = profileHeader;
    this.teamsCard = teamsCard;
    this.activityRow = activityRow;
    this.editionRow = editionRow;
    this.searchRow = searchRow;
    this.teamsList = teamsList;
    this.mainSection = mainSection;
    this.supportSection = supportSection;
    this.profileSection = profileSection;
    this.userName = userName;
    this.sourceName = sourceName;
    this.subtitle = subtitle;
    this.divider = divider;
    this.badge = badge;
    this.badgeLabel = badgeLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The return type is narrowed to ConstraintLayout, so callers get the drawer root without a
    // cast.
    return rootView;
  }
}
