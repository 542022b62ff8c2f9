/*
 * Holds direct references to the home feed's views, so callers need not look them up again.
 * inflate builds the view tree from the layout and passes it to bind. bind looks up each required
 * child by id and returns a binding over them, or throws naming the first id it could not find.
 * The fields are final and set once in the constructor, so a binding stays tied to the tree it was
 * built from.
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

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibFloatingActionButton;

/**
 * Binding of the home feed screen (fragment_home): the feed list under pull-to-refresh, the
 * scroll-to-top button and the toolbar.
 */
public final class HomeBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LibFloatingActionButton button;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  public HomeBinding(@NonNull CoordinatorLayout rootView, @NonNull LibFloatingActionButton button,
      @NonNull LinearLayout layout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.button = button;
    this.layout = layout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
  }

  @NonNull
  public static HomeBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // The parent is only used for the root's layout params; with false the inflater does not add
    // the root to it, and this overload never attaches it.
    return bind(inflater.inflate(R.layout.fragment_home, parent, false));
  }

  @NonNull
  public static HomeBinding bind(@NonNull View root) {
    // Set just before each lookup, so after a break it still holds the id of the view that was not
    // found.
    int id;
    missingId: {
      id = ru.zenvavo.R.id.appBarLayout;
      // The app bar must exist for bind to succeed, but it is only checked and is not stored in
      // the binding.
      AppBarLayout appBarLayout = (AppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ru.zenvavo.R.id.button;
      LibFloatingActionButton button = (LibFloatingActionButton) ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      id = ru.zenvavo.R.id.layout;
      LinearLayout layout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layout == null) {
        break missingId;
      }

      id = ru.zenvavo.R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ru.zenvavo.R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = ru.zenvavo.R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast, not searched for, so the layout's top view must be a CoordinatorLayout
      // or this line throws ClassCastException.
      return new HomeBinding((CoordinatorLayout) root, button, layout, recyclerView, swipeRefresh,
          toolbar);
    }
    // Reached only through a break. If, say, the button lookup returns null, id still equals
    // R.id.button, the later views are never checked, and the message ends with that resource's
    // full name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
