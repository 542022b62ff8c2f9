/*
 * Holds the three views of a filter row with a three-state checkbox and exposes the row's root
 * through getRoot.
 */
package app.ui.binding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import ru.zenvavo.ui.widgets.ThreeStateCheckbox;

/**
 * A filter row with a three-state checkbox (layout list_item_checkbox): icon, checkbox and title.
 * Built by app.bookmarks.adapter.BindingInflater kind 22.
 */
public final class CheckboxItemBinding implements ViewBinding {
  /**
   * rootView is private, unlike the other fields, so the row's root is reached only through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ThreeStateCheckbox checkbox;

  @NonNull
  public final TextView title;

  /**
   * Stores the views exactly as passed, with no lookups or checks.
   */
  public CheckboxItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ThreeStateCheckbox checkbox, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.checkbox = checkbox;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
