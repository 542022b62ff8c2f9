/*
 * Holds the views of a list with select-all and clear buttons and builds them from the
 * recyclerview_with_custom_buttons layout. inflate always inflates unattached and passes the root
 * to bind, which finds the two buttons and the list below that root in order, stopping at the
 * first one absent and throwing with that view's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * Binding of recyclerview_with_custom_buttons: a filter value list with its select-all and clear buttons.
 */
public final class ButtonListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton btnSelectAll;

  @NonNull
  public final MaterialButton btnClearFilters;

  @NonNull
  public final RecyclerView recyclerView;

  public ButtonListBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton btnSelectAll, @NonNull MaterialButton btnClearFilters, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnSelectAll = btnSelectAll;
    this.btnClearFilters = btnClearFilters;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ButtonListBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // With no attach flag the inflated root is never added to parent; the caller adds getRoot to
    // its container, and parent may be null.
    return bind(inflater.inflate(R.layout.recyclerview_with_custom_buttons, parent, false));
  }

  @NonNull
  public static ButtonListBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.btn_select_all;
      MaterialButton btnSelectAll = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnSelectAll == null) {
        break missingId;
      }

      id = R.id.btn_clear_filters;
      MaterialButton btnClearFilters = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (btnClearFilters == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout without a check, so a layout with another root type
      // throws ClassCastException here.
      return new ButtonListBinding((ConstraintLayout) root, btnSelectAll, btnClearFilters, recyclerView);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the View type, though the rootView field gives the ConstraintLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
