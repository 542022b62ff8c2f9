package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import ru.zenvavo.R;

/**
 * Binding of item_grid, the rating block of the title details: a grid the binder fills with the
 * score rows; a tap on it opens the rating sheet.
 */
public final class ItemGridBinding implements ViewBinding {
  @NonNull
  public final GridLayout rootView;

  public ItemGridBinding(@NonNull GridLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static ItemGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridBinding bind(@NonNull View root) {
    if (root == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemGridBinding((GridLayout) root);
  }

  @Override
  @NonNull
  public GridLayout getRoot() {
    return rootView;
  }
}
