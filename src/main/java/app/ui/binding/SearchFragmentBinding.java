/*
 * Turns the search layout into typed fields for its two buttons, search card, controls row, list,
 * search field, refresh container, tabs, title, toolbar and a plain View. inflate never attaches
 * to a parent and goes straight to bind, which looks up eleven children in a fixed order and
 * throws naming the first missing one. Otherwise the root, cast to CoordinatorLayout, is stored.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibSearchView;

/**
 * Binding of fragment_search: the search screen with its query field, result tabs and list under pull-to-refresh.
 */
public final class SearchFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonBack;

  @NonNull
  public final MaterialButton buttonSearch;

  @NonNull
  public final MaterialCardView searchCard;

  @NonNull
  public final LinearLayout controlsLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LibSearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Typed as plain View, so bind takes whatever view carries its id without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Stores all twelve arguments as given. The two MaterialButton parameters come right after the
   * root, buttonBack before buttonSearch, and exchanging them would compile.
   */
  public SearchFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton buttonBack, @NonNull MaterialButton buttonSearch, @NonNull MaterialCardView searchCard, @NonNull LinearLayout controlsLayout, @NonNull RecyclerView recyclerView, @NonNull LibSearchView searchView, @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TabLayout tabLayout, @NonNull TextView textTitle, @NonNull MaterialToolbar toolbar, @NonNull View divider) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonSearch = buttonSearch;
    this.searchCard = searchCard;
    this.controlsLayout = controlsLayout;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tabLayout = tabLayout;
    this.textTitle = textTitle;
    this.toolbar = toolbar;
    this.divider = divider;
  }

  /**
   * Has no attachToParent flag: the root is always returned detached, parent serves only for
   * layout parameters, and the caller must add the view itself.
   */
  @NonNull
  public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.fragment_search, parent, false));
  }

  @NonNull
  public static SearchFragmentBinding bind(@NonNull View root) {
    int id;
    missingId: {
      // buttonBack comes from the view with id first_button and buttonSearch from second_button_2,
      // so the mapping rests on these ids, not on the field names.
      id = R.id.first_button;
      MaterialButton buttonBack = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.second_button_2;
      MaterialButton buttonSearch = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonSearch == null) {
        break missingId;
      }

      // searchCard is read from card_2 and controlsLayout from container_5.
      id = R.id.card_2;
      MaterialCardView searchCard = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (searchCard == null) {
        break missingId;
      }

      id = R.id.container_5;
      LinearLayout controlsLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (controlsLayout == null) {
        break missingId;
      }

      // ScreenLayoutBinding also looks up recycler_view_2, refresh_layout and toolbar_2, but there
      // toolbar_2 is cast to LibToolbar rather than MaterialToolbar. Each binding searches only
      // its own root, so the shared names do not collide.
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
      SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tab_layout_2;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title_text_4;
      TextView textTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // divider is the view with id view_binding_adapter. As the last lookup, its absence is
      // reported only when all ten earlier children were found.
      id = R.id.view_binding_adapter;
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      return new SearchFragmentBinding((CoordinatorLayout) root, buttonBack, buttonSearch, searchCard, controlsLayout, recyclerView, searchView, swipeRefreshLayout, tabLayout, textTitle, toolbar, divider);
    }
    // id still holds the id being tried when the block was left, so the message names exactly one
    // missing child even when several are absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Declared to return View, so callers must cast to get the CoordinatorLayout type that rootView
   * holds.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
