/*
 * Holds the views of fragment_tabs under a CoordinatorLayout root: the toolbar with its title and
 * two buttons, the TabLayout, a status TextView and a ViewPager2. inflate builds the tree, and
 * bind looks up seven ids in order, throwing a NullPointerException that names the first missing
 * one. The constructor only stores the references it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;
import ru.zenvavo.R;

/**
 * Binding of fragment_tabs: the top lists screen - its toolbar with the source title, source selector and sort toggle, the
 * period tabs, a status line and the pager of the tab pages.
 */
public final class FragmentTabsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public final MaterialButton sourceSelector;

  @NonNull
  public final MaterialButton sortToggle;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView statusView;

  @NonNull
  public final ViewPager2 viewPager;

  public FragmentTabsBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView title, @NonNull MaterialButton sourceSelector, @NonNull MaterialButton sortToggle, @NonNull TabLayout tabLayout, @NonNull TextView statusView, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.sourceSelector = sourceSelector;
    this.sortToggle = sortToggle;
    this.tabLayout = tabLayout;
    this.statusView = statusView;
    this.viewPager = viewPager;
  }

  @NonNull
  public static FragmentTabsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root parent-based layout params without
    // attaching it; the attach below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.source_selector;
      MaterialButton sourceSelector = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (sourceSelector == null) {
        break missingId;
      }

      id = R.id.sort_toggle;
      MaterialButton sortToggle = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (sortToggle == null) {
        break missingId;
      }

      // tabLayout and viewPager use camelCase ids while the others are snake_case; each R.id
      // constant mirrors the id exactly as written in the layout.
      id = R.id.tabLayout;
      TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.status_view;
      TextView statusView = (TextView) ViewBindings.findChildViewById(root, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the root must itself be a CoordinatorLayout
      // for the cast to succeed.
      return new FragmentTabsBinding((CoordinatorLayout) root, toolbar, title, sourceSelector, sortToggle, tabLayout, statusView, viewPager);
    }
    // id holds the last id tried. If status_view is missing, for example, the message names
    // status_view, because toolbar through tabLayout were all found first.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // The declared return type is View rather than CoordinatorLayout, so callers that need
    // coordinator methods read the public rootView field, which is the same object.
    return rootView;
  }
}
