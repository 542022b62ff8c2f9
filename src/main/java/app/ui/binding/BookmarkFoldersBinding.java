/*
 * Holds the views of the bookmarks tab and builds them from the bookmark_folders layout. inflate
 * creates the layout unattached and passes its root to bind, which looks up seven views below that
 * root; five are kept in the binding and two, a frame layout and a progress indicator, are only
 * required to exist. If every lookup succeeds the root is cast to CoordinatorLayout and wrapped.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.feature.core.ui.view.LibToolbar;

/**
 * The bookmarks tab: toolbar and folder tabs in the app bar, one pager page per folder.
 */
public final class BookmarkFoldersBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final LibToolbar toolbar;

  @NonNull
  public final View divider;

  @NonNull
  public final ViewPager2 pager;

  public BookmarkFoldersBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull TabLayout tabLayout, @NonNull LibToolbar toolbar, @NonNull View divider,
      @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.divider = divider;
    this.pager = pager;
  }

  @NonNull
  public static BookmarkFoldersBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached returns the layout root itself, which bind casts; when attachToParent
    // is true parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.bookmark_folders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BookmarkFoldersBinding bind(@NonNull View root) {
    int id;
    // Lookups run in order and the first absent view ends the block, naming that id in the
    // exception.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appbar = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.frame_layout_2;
      // The frame is required but not kept; the cast throws ClassCastException if a view with this
      // id is not a FrameLayout.
      if ((FrameLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.progress_2;
      // Likewise the progress indicator is required, type-checked by the cast and then discarded.
      if ((CircularProgressIndicator) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LibToolbar toolbar = (LibToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.divider_view;
      // Required here and kept as a plain View, so a view of any type with this id is accepted.
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (pager == null) {
        break missingId;
      }

      return new BookmarkFoldersBinding((CoordinatorLayout) root, appbar, tabLayout, toolbar,
          divider, pager);
    }
    // Example: without the pager, id still holds R.id.pager, and the message ends with that id's
    // full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
