/*
 * Wraps the ignore list screen's views behind final fields, built once per inflated tree. inflate
 * creates the tree, optionally adds it to a parent, then calls bind. bind checks ten ids in the
 * layout's order, keeps eight of them, and throws naming the first id that is absent. The field
 * names do not follow the layout ids, so the lookups in bind are the only link between a field and
 * its view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibAppBarLayout;
import ru.zenvavo.ui.widgets.LibSearchView;

/**
 * The ignore list: toolbar with search and menu buttons, the search card, and the list under
 * pull-to-refresh.
 */
public final class IgnoreListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final MaterialButton menuButton;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LibSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialToolbar toolbar;

  public IgnoreListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton searchButton,
      @NonNull MaterialButton menuButton,
      @NonNull MaterialCardView searchCard,
      @NonNull RecyclerView recyclerView,
      @NonNull LibSearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView title,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.searchButton = searchButton;
    this.menuButton = menuButton;
    this.searchCard = searchCard;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.swipeRefresh = swipeRefresh;
    this.title = title;
    this.toolbar = toolbar;
  }

  @NonNull
  public static IgnoreListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and adding afterwards means bind always gets the layout's own root;
    // inflate with attach true would return the parent instead. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_ignore_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IgnoreListBinding bind(@NonNull View root) {
    int id;
    // Lookups run in the layout's order; the app bar and the search row are required but not kept.
    missingId: {
      id = R.id.app_bar_layout_2;
      // Only the presence of the app bar is tested. Casting a null result does not throw, and no
      // field keeps the view.
      if ((LibAppBarLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.first_button;
      // The ids and fields differ: first_button becomes searchButton, second_button_2 menuButton,
      // card_2 searchCard. Renaming an id in the layout needs the matching change here.
      MaterialButton searchButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.second_button_2;
      MaterialButton menuButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.card_2;
      MaterialCardView searchCard = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.container_5;
      // This container is required in the same way as the app bar, and is likewise dropped after
      // the check.
      if ((LinearLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      id = R.id.recycler_view_2;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search_view;
      LibSearchView searchView = (LibSearchView) ViewBindings.findChildViewById(root, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.title_text_4;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      return new IgnoreListBinding((CoordinatorLayout) root, searchButton, menuButton, searchCard, recyclerView, searchView, swipeRefresh, title, toolbar);
    }
    // If, for example, search_view is absent, the four kept views before it were found, id equals
    // R.id.search_view, and the ids after it are never looked up.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
