/*
 * Wraps the notification_folders layout, whose one required child is a GridLayout with id
 * container. inflate creates the tree and optionally adds it to the parent. bind checks for the
 * grid and throws a NullPointerException naming the id when it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

/**
 * Binding of the notification settings' folder box (layout notification_folders): the grid that
 * app.notifications.ReaderCollector (kind 0) fills with one check box per folder.
 */
public final class FoldersBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final GridLayout container;

  public FoldersBinding(@NonNull View rootView, @NonNull GridLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FoldersBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The tree is inflated detached, and the addView below is the only attach. So a null parent
    // works only with attachToParent false.
    View root = inflater.inflate(R.layout.notification_folders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FoldersBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.container;
      GridLayout container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      // The root is kept as a plain View, so this binding accepts any root type that contains the
      // grid.
      return new FoldersBinding(root, container);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
