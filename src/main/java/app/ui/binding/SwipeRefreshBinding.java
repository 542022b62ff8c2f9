/*
 * Holds typed references to the views of one inflated layout so callers skip repeated lookups.
 * inflate builds the view tree and hands it to bind. bind looks up seven required child views in a
 * fixed order and either returns a binding holding all of them or throws on the first one that is
 * absent. Every field is final and set once by the constructor, so a binding always reflects the
 * tree it was bound to.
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
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibAppBarLayout;

/**
 * Binding of feed_fragment: the catalog grid under pull-to-refresh, with the app bar, the toolbar and the filter cancel/apply buttons.
 */
public final class SwipeRefreshBinding implements ViewBinding {
  /**
   * The root of the inflated layout; bind casts it from the view it is given, and getRoot returns
   * it.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LibAppBarLayout appBar;

  @NonNull
  public final MaterialButton cancel;

  @NonNull
  public final MaterialButton done;

  @NonNull
  public final CircularProgressIndicator progress;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refresh;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the views as given and checks nothing, so a caller that skips bind must pass matching
   * views itself.
   */
  public SwipeRefreshBinding(@NonNull CoordinatorLayout rootView, @NonNull LibAppBarLayout appBar, @NonNull MaterialButton cancel, @NonNull MaterialButton done, @NonNull CircularProgressIndicator progress, @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refresh, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.cancel = cancel;
    this.done = done;
    this.progress = progress;
    this.recyclerView = recyclerView;
    this.refresh = refresh;
    this.toolbar = toolbar;
  }

  /**
   * Inflates without attaching. parent is passed only so the root gets layout parameters from it;
   * with a null parent, the root's own layout attributes are not turned into layout parameters.
   */
  @NonNull
  public static SwipeRefreshBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.feed_fragment, parent, false));
  }

  @NonNull
  public static SwipeRefreshBinding bind(@NonNull View root) {
    // Set before each lookup so that, after a break, it names the view that was not found.
    int id;
    missingId: {
      id = R.id.app_bar_layout;
      LibAppBarLayout appBar = (LibAppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.done;
      MaterialButton done = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (done == null) {
        break missingId;
      }

      id = R.id.progress;
      CircularProgressIndicator progress = (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh;
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if root
      // is not a CoordinatorLayout.
      return new SwipeRefreshBinding((CoordinatorLayout) root, appBar, cancel, done, progress, recyclerView, refresh, toolbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message. Only the first missing view is reported, because the block stops at that lookup.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
