/*
 * Gives typed access to the ConstraintLayout root of item_dual_button and its three children: two
 * buttons and a title. inflate hands the new view to bind, which finds each child by id and throws
 * if any is missing, so a binding returned by bind carries all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * Binding of the two-button row (layout item_dual_button; built by app.bookmarks.adapter.BindingInflater kind 7).
 */
public final class DualButtonItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton buttonEdit;

  @NonNull
  public final MaterialButton buttonOpen;

  @NonNull
  public final TextView textTitle;

  public DualButtonItemBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton buttonEdit,
      @NonNull MaterialButton buttonOpen, @NonNull TextView textTitle) {
    this.root = root;
    this.buttonEdit = buttonEdit;
    this.buttonOpen = buttonOpen;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DualButtonItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view the layout's own root, which bind casts. When attachToParent
    // is true the view is added by hand, which requires a non-null parent.
    View view = inflater.inflate(R.layout.item_dual_button, parent, false);
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static DualButtonItemBinding bind(@NonNull View view) {
    int id;
    // Lookups run buttonEdit, then buttonOpen, then textTitle. The first missing one breaks out
    // with id set to it, so a layout lacking both buttons reports only buttonEdit.
    missingId: {
      id = R.id.buttonEdit;
      MaterialButton buttonEdit = ViewBindings.findChildViewById(view, id);
      if (buttonEdit == null) {
        break missingId;
      }
      id = R.id.buttonOpen;
      MaterialButton buttonOpen = ViewBindings.findChildViewById(view, id);
      if (buttonOpen == null) {
        break missingId;
      }
      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(view, id);
      if (textTitle == null) {
        break missingId;
      }
      // Casting the view to ConstraintLayout throws ClassCastException if bind is handed a view
      // with another root type.
      return new DualButtonItemBinding((ConstraintLayout) view, buttonEdit, buttonOpen, textTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
