/*
 * Binds a search screen layout. inflate creates the tree unattached, and bind resolves four
 * required children and wraps them with the root, failing on the first one that is absent. The
 * instance only holds these references and never changes them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibSearchView;

/**
 * Binding of fragment_search_2: a search field over tabs and a result list.
 */
public final class TabLayoutBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final LibSearchView search;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Takes the views as bind found them, with no further checks.
   */
  public TabLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull RecyclerView recycler, @NonNull LibSearchView search, @NonNull TabLayout tabs, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.search = search;
    this.tabs = tabs;
    this.toolbar = toolbar;
  }

  @NonNull
  public static TabLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.fragment_search_2, parent, false));
  }

  /**
   * Looks the views up in declaration order. The ids recycler_view_2, tab_layout_2 and toolbar_2
   * differ from the field names, so renaming a layout id means editing the matching constant here.
   */
  @NonNull
  public static TabLayoutBinding bind(@NonNull View root) {
    // Holds the id being looked up, so that after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.recycler_view_2;
      RecyclerView recycler = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.search_view;
      LibSearchView search = (LibSearchView) ViewBindings.findChildViewById(root, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.tab_layout_2;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      return new TabLayoutBinding((CoordinatorLayout) root, recycler, search, tabs, toolbar);
    }
    // Builds the message from the id's resource entry name; for example, the message ends in
    // search_view when the search field is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
