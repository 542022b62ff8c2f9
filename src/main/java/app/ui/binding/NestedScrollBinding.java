/*
 * Binds a nested_scroll page: a FrameLayout root holding a NestedScrollView, a button and a
 * progress indicator. inflate creates the page, and bind looks up the three children in that
 * order, then builds the binding or throws with the first id it did not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;

/**
 * A scrolling page with one action button, and a progress indicator shown in its place while busy
 * (the log-in placeholder of the tabs that need an account).
 */
public final class NestedScrollBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final CircularProgressIndicator progressBar;

  public NestedScrollBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView nestedScrollView, @NonNull MaterialButton button,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.nestedScrollView = nestedScrollView;
    this.button = button;
    this.progressBar = progressBar;
  }

  /**
   * The page is inflated unattached and added to parent only when attachToParent is true; parent
   * must then be non-null.
   */
  @NonNull
  public static NestedScrollBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.nested_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedScrollBinding bind(@NonNull View root) {
    // id tracks the current lookup, so after a break it names the first view that was missing.
    // Views after that one are not searched.
    int id;
    missingId: {
      id = R.id.nested_scroll_view;
      // If a view of another type carries this id, the explicit cast fails here with a
      // ClassCastException.
      NestedScrollView nestedScrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressIndicator progressBar =
          (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all three views were found. The root must be a FrameLayout.
      return new NestedScrollBinding((FrameLayout) root, nestedScrollView, button, progressBar);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
