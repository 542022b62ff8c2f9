/*
 * Holds the views of fragment_friends_search under a LinearLayout root: the toolbar with its title
 * and two buttons, the search row and card, the filter and clear buttons, two header rows, the
 * tabs and the ViewPager2. The constructor is private, so instances come only from bind, called
 * either directly on an existing view or through one of the two inflate overloads. bind checks
 * thirteen ids in a fixed order and throws a NullPointerException naming the first one it cannot
 * find, so no binding is built with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import ru.zenvavo.R;

/**
 * The friends search screen: title bar with the search and back buttons, the collapsible search view, the list actions (filter, clear), the two headers of the own lists, and the tabbed pages.
 */
public final class FragmentSearchBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; callers reach the root only through getRoot, which returns
   * it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final MaterialButton btnLeft;

  @NonNull
  public final MaterialButton btnRight;

  @NonNull
  public final LinearLayout toolbarSearchView;

  /**
   * This is the androidx.appcompat SearchView, not the framework android.widget.SearchView, so the
   * cast in bind requires the layout to use the appcompat class.
   */
  @NonNull
  public final SearchView svSearch;

  @NonNull
  public final MaterialCardView cardViewSearch;

  @NonNull
  public final MaterialButton btnFilter;

  @NonNull
  public final MaterialButton btnClear;

  @NonNull
  public final LinearLayout updatesHeader;

  @NonNull
  public final LinearLayout searchHeader;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private and free of checks: bind has already made sure every argument is non-null before
   * calling it.
   */
  private FragmentSearchBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvTitle,
      @NonNull MaterialButton btnLeft,
      @NonNull MaterialButton btnRight,
      @NonNull LinearLayout toolbarSearchView,
      @NonNull SearchView svSearch,
      @NonNull MaterialCardView cardViewSearch,
      @NonNull MaterialButton btnFilter,
      @NonNull MaterialButton btnClear,
      @NonNull LinearLayout updatesHeader,
      @NonNull LinearLayout searchHeader,
      @NonNull TabLayout tabs,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.toolbarSearchView = toolbarSearchView;
    this.svSearch = svSearch;
    this.cardViewSearch = cardViewSearch;
    this.btnFilter = btnFilter;
    this.btnClear = btnClear;
    this.updatesHeader = updatesHeader;
    this.searchHeader = searchHeader;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached, so the
    // caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here so that this method, not the inflater, decides on
    // attaching; addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_friends_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View root) {
    // Reassigned before each lookup, so after a break it holds the id that came back null. For
    // example, if every view up to card_view_search exists but btn_filter does not, the exception
    // names btn_filter.
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.btn_left;
      MaterialButton btnLeft = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      MaterialButton btnRight = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.toolbar_search_view;
      LinearLayout toolbarSearchView = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (toolbarSearchView == null) {
        break missingId;
      }

      id = R.id.sv_search;
      SearchView svSearch = (SearchView) ViewBindings.findChildViewById(root, id);
      if (svSearch == null) {
        break missingId;
      }

      id = R.id.card_view_search;
      MaterialCardView cardViewSearch = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cardViewSearch == null) {
        break missingId;
      }

      id = R.id.btn_filter;
      MaterialButton btnFilter = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnFilter == null) {
        break missingId;
      }

      id = R.id.btn_clear;
      MaterialButton btnClear = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.updates_header;
      LinearLayout updatesHeader = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (updatesHeader == null) {
        break missingId;
      }

      id = R.id.search_header;
      LinearLayout searchHeader = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = (TabLayout) ViewBindings.findChildViewById(root, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(root, id);
      if (viewPager == null) {
        break missingId;
      }

      // Each view is looked up among the root's descendants, so the headers and the pager need not
      // be direct children; the root itself must be a LinearLayout for this cast to succeed.
      return new FragmentSearchBinding((LinearLayout) root, toolbar, tvTitle, btnLeft, btnRight, toolbarSearchView, svSearch, cardViewSearch, btnFilter, btnClear, updatesHeader, searchHeader, tabs, viewPager);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
