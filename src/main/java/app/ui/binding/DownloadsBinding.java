/*
 * Gives typed access to the fragment_downloads layout: eight child views plus the LinearLayout
 * root. inflate always ends in bind, which resolves the children by id in a fixed order and throws
 * on the first one absent. A binding built this way therefore never holds a failed lookup. getRoot
 * returns the same LinearLayout that bind cast from the inflated view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.zenvavo.R;

/**
 * The downloads screen: a tool row (sort, search, the search field) over the pull-to-refresh
 * download queue.
 */
public final class DownloadsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton clearButton;

  @NonNull
  public final View separator;

  @NonNull
  public final MaterialButton searchBtn;

  @NonNull
  public final LinearLayout searchTools;

  @NonNull
  public final ImageView exitSearchBtn;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout queueSwipeRefresh;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Stores the given views as they are, with no lookup or check. A caller that builds a binding
   * this way must supply the guarantee that bind otherwise gives.
   */
  public DownloadsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton clearButton,
      @NonNull View separator, @NonNull MaterialButton searchBtn, @NonNull LinearLayout searchTools,
      @NonNull ImageView exitSearchBtn, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout queueSwipeRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.separator = separator;
    this.searchBtn = searchBtn;
    this.searchTools = searchTools;
    this.exitSearchBtn = exitSearchBtn;
    this.searchView = searchView;
    this.queueSwipeRefresh = queueSwipeRefresh;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root rather than the parent.
    // Attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_downloads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadsBinding bind(@NonNull View root) {
    int id;
    // Lookups run in order and the first absent view ends the block, naming that id in the
    // exception.
    missingId: {
      id = R.id.clear_button;
      // findChildViewById infers its return type from the variable. A view of another class under
      // this id therefore fails here with ClassCastException instead of being stored.
      MaterialButton clearButton = ViewBindings.findChildViewById(root, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is taken as a plain View, so any view class under this id is accepted.
      View separator = ViewBindings.findChildViewById(root, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.search_btn;
      MaterialButton searchBtn = ViewBindings.findChildViewById(root, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.search_tools;
      LinearLayout searchTools = ViewBindings.findChildViewById(root, id);
      if (searchTools == null) {
        break missingId;
      }

      id = R.id.exit_search_btn;
      ImageView exitSearchBtn = ViewBindings.findChildViewById(root, id);
      if (exitSearchBtn == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(root, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.queue_swipe_refresh;
      SwipeRefreshLayout queueSwipeRefresh = ViewBindings.findChildViewById(root, id);
      if (queueSwipeRefresh == null) {
        break missingId;
      }

      // The field is named recyclerView, but the id looked up is queue_rv.
      id = R.id.queue_rv;
      RecyclerView recyclerView = ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if fragment_downloads has a root other than a
      // LinearLayout.
      return new DownloadsBinding((LinearLayout) root, clearButton, separator, searchBtn,
          searchTools, exitSearchBtn, searchView, queueSwipeRefresh, recyclerView);
    }
    // Reached only by a break, with id still set to the lookup that failed. getResourceName gives
    // its full resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
