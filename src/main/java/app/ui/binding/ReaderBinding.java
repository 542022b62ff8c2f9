/*
 * Binds the reader layout and exposes its app bar, preview frame, toolbar and menu button as
 * fields. inflate inflates the layout unattached, adds it to the parent if asked, and hands it to
 * bind. bind checks the four views in order and either builds the binding or throws naming the
 * first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import ru.zenvavo.R;

/**
 * Binding of reader, the title page's header screen: the app bar with the preview block, the
 * toolbar that fades in as the bar scrolls, and the toolbar's menu button.
 */
public final class ReaderBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout layoutPreview;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView menuButton;

  /**
   * Private, so every instance comes from bind with all four views found.
   */
  private ReaderBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull FrameLayout layoutPreview, @NonNull MaterialToolbar toolbar,
      @NonNull ImageView menuButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.layoutPreview = layoutPreview;
    this.toolbar = toolbar;
    this.menuButton = menuButton;
  }

  /**
   * parent may be null only when attachToParent is false, since addView is called on it otherwise.
   */
  @NonNull
  public static ReaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReaderBinding bind(@NonNull View root) {
    // id tracks the view being looked up; a failed lookup breaks out with it still set, so the
    // error below names that view.
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(root, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.layoutPreview;
      FrameLayout layoutPreview = ViewBindings.findChildViewById(root, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.menuButton;
      ImageView menuButton = ViewBindings.findChildViewById(root, id);
      if (menuButton == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException.
      return new ReaderBinding((CoordinatorLayout) root, appBar, layoutPreview, toolbar, menuButton);
    }
    // Example: if menuButton is missing, the first three lookups succeed and the message names
    // R.id.menuButton's resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
