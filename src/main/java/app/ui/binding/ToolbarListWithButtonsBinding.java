/*
 * Inflates a CoordinatorLayout screen with two buttons, a progress indicator, a refreshable
 * RecyclerView and a toolbar under an app bar. Seven children must be present and are checked in a
 * fixed order. Only the two buttons, the list, the refresh layout and the toolbar are stored with
 * the root. Any absent child aborts inflation with a NullPointerException naming its resource.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import ru.zenvavo.ui.widgets.LibAppBarLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ToolbarListWithButtonsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  public ToolbarListWithButtonsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ToolbarListWithButtonsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent) {
    // Inflated detached; the caller adds getRoot to its own hierarchy.
    View root = inflater.inflate(2131558504, parent, false);
    int id;
    missingId: {
      // The app bar has the same id as in ToolbarListBinding, but here it is only checked for
      // presence, not stored.
      id = 2131361891;
      LibAppBarLayout appBarLayout = (LibAppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131361974;
      MaterialButton firstButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (firstButton == null) {
        break missingId;
      }

      id = 2131362003;
      MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (secondButton == null) {
        break missingId;
      }

      // The progress indicator is likewise only a presence check: if it is absent, inflation fails
      // even though no field keeps it.
      id = 2131362715;
      CircularProgressIndicator progressIndicator =
          (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
      if (progressIndicator == null) {
        break missingId;
      }

      // The list, refresh and toolbar ids match those of ToolbarListBinding, so both layouts find
      // these views under the same ids.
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

      id = 2131363089;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // Views are passed in constructor order, buttons first. Both buttons are MaterialButtons, so
      // passing them in a different order would bind the wrong button without any error.
      return new ToolbarListWithButtonsBinding((CoordinatorLayout) root, firstButton,
          secondButton, recyclerView, refreshLayout, toolbar);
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
