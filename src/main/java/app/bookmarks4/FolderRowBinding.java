/*
 * Builds and holds the views of one folder-editor row: inflate inflates item_folder_row unattached
 * and passes the root to bind, which finds the drag handle, name and count by id in that order.
 * The first id not found stops the search, and bind throws a NullPointerException naming that id's
 * resource name.
 */
package app.bookmarks4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

/** Binding of a row of the folder editor's list (layout item_folder_row): drag handle, name, count. */
public final class FolderRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView dragHandle;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView count;

  private FolderRowBinding(@NonNull LinearLayout root, @NonNull ImageView dragHandle,
      @NonNull TextView name, @NonNull TextView count) {
    this.root = root;
    this.dragHandle = dragHandle;
    this.name = name;
    this.count = count;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static FolderRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Passing false leaves attaching the row to the list; the parent only supplies layout
    // parameters.
    return bind(inflater.inflate(R.layout.item_folder_row, parent, false));
  }

  @NonNull
  public static FolderRowBinding bind(@NonNull View view) {
    // id always holds the last id looked up, so after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.folder_drag_handle;
      ImageView dragHandle = ViewBindings.findChildViewById(view, id);
      if (dragHandle == null) {
        break missingId;
      }
      id = R.id.folder_name;
      TextView name = ViewBindings.findChildViewById(view, id);
      if (name == null) {
        break missingId;
      }
      id = R.id.folder_count;
      TextView count = ViewBindings.findChildViewById(view, id);
      if (count == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other root type fails here with a ClassCastException.
      return new FolderRowBinding((LinearLayout) view, dragHandle, name, count);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
