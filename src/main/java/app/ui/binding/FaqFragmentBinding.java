/*
 * Binds the CoordinatorLayout root of fragment_faq with its toolbar, a title TextView and a
 * circular progress indicator. inflate passes the new view to bind. bind requires the three
 * children by id in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;

/**
 * The help screen: a toolbar with the current title, the container the category and article
 * pages are stacked in (title_container), and the loading indicator.
 */
public final class FaqFragmentBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView title;

  /** The same TextView as {@link #title}: the article page fades it in as its header scrolls away. */
  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final CircularProgressIndicator progressBar;

  public FaqFragmentBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView title, @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.title = title;
    this.toolbarTitle = title;
    this.progressBar = progressBar;
  }

  @NonNull
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout root, which bind casts to CoordinatorLayout. When
    // attachToParent is true the parent must not be null, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqFragmentBinding bind(@NonNull View root) {
    int id;
    // Lookups go toolbar, title, progress_bar, so a layout with a toolbar but no title reports
    // title.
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

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar =
          (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      // There is no separate lookup for toolbarTitle. The constructor fills it from title, so the
      // layout needs no extra id for it.
      return new FaqFragmentBinding((CoordinatorLayout) root, toolbar, title, progressBar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the same CoordinatorLayout that bind cast from the inflated view.
    return rootView;
  }
}
