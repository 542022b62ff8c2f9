/*
 * Binds a paged layout. inflate creates the tree, adds it to parent only on request and passes it
 * to bind, which resolves ten required children in a fixed order. Success yields an immutable
 * holder of those views plus the CoordinatorLayout root. The first missing id ends the lookups
 * with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;

/**
 * The notifications tab: title, filter and menu buttons and the tabs in the app bar, one pager
 * page per tab, and a bottom bar that steps through the pages of the current tab.
 */
public final class ViewPagerBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton filterButton;

  /**
   * The menu and paging buttons are plain ImageButtons while the filter button is a
   * MaterialButton; the casts in bind enforce these types.
   */
  @NonNull
  public final ImageButton menuButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final ImageButton prevButton;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final ImageButton nextButton;

  /**
   * Stores the views without checks; bind is what ties them to one tree.
   */
  public ViewPagerBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TextView title, @NonNull MaterialButton filterButton,
      @NonNull ImageButton menuButton, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull LinearLayout bottomBar,
      @NonNull ImageButton prevButton, @NonNull TextView pageText,
      @NonNull ImageButton nextButton) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.title = title;
    this.filterButton = filterButton;
    this.menuButton = menuButton;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.bottomBar = bottomBar;
    this.prevButton = prevButton;
    this.pageText = pageText;
    this.nextButton = nextButton;
  }

  /**
   * Inflation never attaches. The root is added with addView afterwards, only when attachToParent
   * is true, and in that case parent must not be null.
   */
  @NonNull
  public static ViewPagerBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach. Its lookups search the root's own descendants, so attaching does
    // not affect them.
    return bind(root);
  }

  @NonNull
  public static ViewPagerBinding bind(@NonNull View root) {
    // Set before each lookup, so a break leaves it at the missing view's id.
    int id;
    missingId: {
      // Order decides which id is reported: with both page_text and bottom_bar absent, bottom_bar
      // is found missing first and named.
      id = R.id.app_bar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.filter_button;
      MaterialButton filterButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.menu_button;
      ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(root, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.prev_button;
      ImageButton prevButton = (ImageButton) ViewBindings.findChildViewById(root, id);
      if (prevButton == null) {
        break missingId;
      }

      id = R.id.page_text;
      TextView pageText = (TextView) ViewBindings.findChildViewById(root, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageButton nextButton = (ImageButton) ViewBindings.findChildViewById(root, id);
      if (nextButton == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed; the root cast throws ClassCastException if the
      // layout root is not a CoordinatorLayout.
      return new ViewPagerBinding((CoordinatorLayout) root, appbar, title, filterButton,
          menuButton, tabLayout, viewPager, bottomBar, prevButton, pageText, nextButton);
    }
    // Converts the numeric id to its package:type/entry name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The covariant return type gives callers the CoordinatorLayout without a cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
