/*
 * Inflates a CoordinatorLayout screen holding a RecyclerView and a SwipeRefreshLayout, and returns
 * both with the root. The list is looked up before the refresh layout. The first absent child
 * aborts inflation with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RefreshableListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  public RefreshableListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Not attached to parent; the caller places getRoot into its own hierarchy.
    View root = inflater.inflate(2131558502, parent, false);
    int id;
    missingId: {
      // These two ids recur in ToolbarListBinding and ToolbarListWithButtonsBinding, so all three
      // layouts find their list and refresh views under the same ids.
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

      // The root must be a CoordinatorLayout, or this cast throws.
      return new RefreshableListBinding((CoordinatorLayout) root, recyclerView, refreshLayout);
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
