/*
 * Binds the settings layout in two steps. inflate creates the tree and optionally adds it to
 * parent, then bind walks twenty-three required ids in a fixed order. Twelve of the views found
 * are kept as fields and handed to the constructor with the root; the other eleven are only
 * checked for presence and then dropped. The first id not found ends the walk and its resource
 * name goes into a NullPointerException, so a binding exists only for a tree that has every listed
 * view.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.ButtonToggleGroup;
import ru.zenvavo.ui.widgets.LibAppBarLayout;
import ru.zenvavo.ui.widgets.LibSwitch;

/**
 * The personalization settings screen (SettingsFragment3): start page, cards per row, sources
 * shown, black theme and compact menu switches. The name is the one the screen imports.
 */
public final class TeamViewModel implements ViewBinding {
  /**
   * The root passed to bind and cast to CoordinatorLayout there.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton helpButton;

  @NonNull
  public final MaterialButton startPageButton;

  @NonNull
  public final ButtonToggleGroup cardsCountGroup;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout sourcesBlock;

  @NonNull
  public final LinearLayout sourcesContainer;

  @NonNull
  public final ConstraintLayout startPageLayout;

  @NonNull
  public final LibSwitch blackThemeSwitch;

  @NonNull
  public final LibSwitch compactMenuSwitch;

  @NonNull
  public final TextView sourcesTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View statusBarPlaceholder;

  /**
   * Takes the twelve kept views in the order bind finds them. Only the root and these views are
   * stored; the checked-only views are never stored.
   */
  public TeamViewModel(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton helpButton,
      @NonNull MaterialButton startPageButton,
      @NonNull ButtonToggleGroup cardsCountGroup,
      @NonNull LinearLayout contentLayout,
      @NonNull LinearLayout sourcesBlock,
      @NonNull LinearLayout sourcesContainer,
      @NonNull ConstraintLayout startPageLayout,
      @NonNull LibSwitch blackThemeSwitch,
      @NonNull LibSwitch compactMenuSwitch,
      @NonNull TextView sourcesTitle,
      @NonNull MaterialToolbar toolbar,
      @NonNull View statusBarPlaceholder) {
    this.rootView = rootView;
    this.helpButton = helpButton;
    this.startPageButton = startPageButton;
    this.cardsCountGroup = cardsCountGroup;
    this.contentLayout = contentLayout;
    this.sourcesBlock = sourcesBlock;
    this.sourcesContainer = sourcesContainer;
    this.startPageLayout = startPageLayout;
    this.blackThemeSwitch = blackThemeSwitch;
    this.compactMenuSwitch = compactMenuSwitch;
    this.sourcesTitle = sourcesTitle;
    this.toolbar = toolbar;
    this.statusBarPlaceholder = statusBarPlaceholder;
  }

  /**
   * Always inflates with attachToParent false and adds the root afterwards, so bind sees the same
   * tree either way. parent must be non-null when attachToParent is true, since addView is then
   * called on it.
   */
  @NonNull
  public static TeamViewModel inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_settings_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binds after any attach; attaching does not change the lookups, because they search below
    // root.
    return bind(root);
  }

  @NonNull
  public static TeamViewModel bind(@NonNull View root) {
    // Updated before every lookup. Once the block breaks, it still holds the id that failed, and
    // the message is built from it.
    int id;
    // Views found but not kept must still exist, or binding fails.
    missingId: {
      id = R.id.app_bar_layout_2;
      if ((LibAppBarLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.material_button;
      if ((MaterialButton) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.material_button_2;
      if ((MaterialButton) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.material_button_3;
      if ((MaterialButton) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.material_button_4;
      if ((MaterialButton) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.help_button;
      MaterialButton helpButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (helpButton == null) {
        break missingId;
      }

      id = R.id.start_page_button;
      MaterialButton startPageButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (startPageButton == null) {
        break missingId;
      }

      id = R.id.cards_count_group;
      ButtonToggleGroup cardsCountGroup = (ButtonToggleGroup) ViewBindings.findChildViewById(root, id);
      if (cardsCountGroup == null) {
        break missingId;
      }

      // The checks run top to bottom. If, for example, both image_view_2 and text_view_6 are
      // absent, only image_view_2 is reported.
      id = R.id.image_view_2;
      if ((ImageView) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.content_layout_3;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.constraint_layout_3;
      if ((ConstraintLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.sources_block;
      LinearLayout sourcesBlock = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (sourcesBlock == null) {
        break missingId;
      }

      id = R.id.sources_container;
      LinearLayout sourcesContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (sourcesContainer == null) {
        break missingId;
      }

      id = R.id.start_page_layout;
      ConstraintLayout startPageLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (startPageLayout == null) {
        break missingId;
      }

      id = R.id.material_card_view_2;
      if ((MaterialCardView) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.black_theme_switch;
      LibSwitch blackThemeSwitch = (LibSwitch) ViewBindings.findChildViewById(root, id);
      if (blackThemeSwitch == null) {
        break missingId;
      }

      id = R.id.compact_menu_switch;
      LibSwitch compactMenuSwitch = (LibSwitch) ViewBindings.findChildViewById(root, id);
      if (compactMenuSwitch == null) {
        break missingId;
      }

      id = R.id.text_view_2;
      if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.text_view_4;
      if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.text_view_6;
      if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.sources_title;
      TextView sourcesTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (sourcesTitle == null) {
        break missingId;
      }

      // The same toolbar_2 id is used by the search binding; each binding looks it up only within
      // its own root.
      id = R.id.toolbar_2;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.status_bar_placeholder;
      // Unlike every other lookup, this one has no cast, so any view type under this id satisfies
      // it.
      View statusBarPlaceholder = ViewBindings.findChildViewById(root, id);
      if (statusBarPlaceholder == null) {
        break missingId;
      }

      // Reached only when all twenty-three ids resolved; the root cast throws ClassCastException
      // if the layout's root is of another type.
      return new TeamViewModel((CoordinatorLayout) root, helpButton, startPageButton, cardsCountGroup, contentLayout, sourcesBlock, sourcesContainer, startPageLayout, blackThemeSwitch, compactMenuSwitch, sourcesTitle, toolbar, statusBarPlaceholder);
    }
    // getResourceName yields the full package:type/entry name of the failing id for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Overrides with the narrower CoordinatorLayout return type, so callers get the typed root
   * directly; callers using ViewBinding still see it as a View.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
