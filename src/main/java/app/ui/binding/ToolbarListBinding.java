/*
 * Inflates a CoordinatorLayout screen with an app bar, header and content layouts, a refreshable
 * RecyclerView and a toolbar, and keeps all seven views. Six children are looked up in a fixed
 * order: app bar, header, content, list, refresh layout, toolbar. The first absent child ends the
 * chain with a NullPointerException naming its resource. getLayoutToolbar returns the same toolbar
 * as the public field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;

import ru.zenvavo.ui.widgets.LibAppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LibAppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  public ToolbarListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LibAppBarLayout appBarLayout, @NonNull LinearLayout headerLayout,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.headerLayout = headerLayout;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // The root comes back detached; parent only supplies layout parameters, and the caller
    // attaches getRoot.
    View root = inflater.inflate(2131558503, parent, false);
    int id;
    missingId: {
      // Each step assigns id before its lookup, so a break leaves the failing id in place for the
      // error message.
      id = 2131361891;
      LibAppBarLayout appBarLayout = (LibAppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Header and content are both LinearLayouts, so if their ids were exchanged in the layout,
      // the two fields would swap silently with no cast error.
      id = 2131362494;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = 2131362495;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131362736;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362846;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The toolbar is checked last, so an absent toolbar is reported only after the app bar, both
      // layouts, the list and the refresh view were all found.
      id = 2131363089;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      return new ToolbarListBinding((CoordinatorLayout) root, appBarLayout, headerLayout,
          contentLayout, recyclerView, refreshLayout, toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /** The toolbar (read as layoutToolbar by the history screen). */
  public MaterialToolbar getLayoutToolbar() {
    // Returns the same object as the public toolbar field, exposed through an accessor.
    return toolbar;
  }
}
