/*
 * Turns the fragment_user_content layout into typed fields for its app bar, list, refresh
 * container, paging buttons, page views and toolbar. inflate always goes through bind, which
 * resolves nine children by id in a fixed order and throws naming the first one it cannot find.
 * Otherwise the root, cast to ConstraintLayout, becomes the binding's root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.feature.core.ui.view.LibToolbar;
import ru.zenvavo.ui.widgets.LibAppBarLayout;

/**
 * A paged list screen (a user's content): toolbar, the list under pull-to-refresh, and a bottom
 * bar with previous/next buttons and the page number.
 */
public final class ScreenLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LibAppBarLayout appbar;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final MaterialButton previousButton;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final LinearLayout page;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView pageText;

  @NonNull
  public final LibToolbar toolbar;

  /**
   * Stores the ten arguments as given. The two MaterialButton parameters sit next to each other,
   * as do the two LinearLayout parameters, so swapping either pair compiles.
   */
  public ScreenLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LibAppBarLayout appbar,
      @NonNull MaterialButton nextButton, @NonNull MaterialButton previousButton,
      @NonNull LinearLayout bottomBar, @NonNull LinearLayout page,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView pageText, @NonNull LibToolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.bottomBar = bottomBar;
    this.page = page;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.pageText = pageText;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ScreenLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates detached, so the parent gives only layout parameters. When attachToParent is
    // true the root is added with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_user_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScreenLayoutBinding bind(@NonNull View root) {
    int id;
    missingId: {
      // Field names differ from ids here: appbar comes from app_bar_layout_2, and the list,
      // refresh and toolbar ids below carry similar suffixes. Renaming an id in the layout means
      // changing it here too.
      id = R.id.app_bar_layout_2;
      LibAppBarLayout appbar = (LibAppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appbar == null) {
        break missingId;
      }

      // nextButton is read from the view whose id is submit_button.
      id = R.id.submit_button;
      MaterialButton nextButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      MaterialButton previousButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (previousButton == null) {
        break missingId;
      }

      // bottomBar is the view with id pagination_layout, while page is the separate page_layout
      // view looked up just after it.
      id = R.id.pagination_layout;
      LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.page_layout;
      LinearLayout page = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.recycler_view_2;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(root, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // If every child up to here was found but page_text_2 is absent, the break leaves id at
      // R.id.page_text_2 and the exception names it.
      id = R.id.page_text_2;
      TextView pageText = (TextView) ViewBindings.findChildViewById(root, id);
      if (pageText == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      LibToolbar toolbar = (LibToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ScreenLayoutBinding((ConstraintLayout) root, appbar, nextButton, previousButton,
          bottomBar, page, recyclerView, swipeRefresh, pageText, toolbar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
