/*
 * Gives typed access to the LinearLayout root of item_filter_group and its seven children: a click
 * area, title, expand button, description, a second text, a LibChipGroup and a button. inflate
 * hands the new view to bind. bind finds the children in order and throws a NullPointerException
 * naming the first one missing, so a binding returned by bind has all seven.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.ui.widgets.LibChipGroup;
import ru.zenvavo.R;

/**
 * Binding of item_filter_group, a filter group of the title details: its title (with the expand
 * button past four lines), description, the expandable text, the chips of its filters and the
 * button that opens all filters.
 */
public final class FilterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout clickArea;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView expandButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LibChipGroup chipGroup;

  @NonNull
  public final MaterialButton filtersButton;

  /**
   * Stores the views as given, with no lookup or null check.
   */
  public FilterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout clickArea,
      @NonNull TextView titleView,
      @NonNull ImageView expandButton,
      @NonNull TextView description,
      @NonNull TextView textView,
      @NonNull LibChipGroup chipGroup,
      @NonNull MaterialButton filtersButton) {
    this.rootView = rootView;
    this.clickArea = clickArea;
    this.titleView = titleView;
    this.expandButton = expandButton;
    this.description = description;
    this.textView = textView;
    this.chipGroup = chipGroup;
    this.filtersButton = filtersButton;
  }

  @NonNull
  public static FilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is fine only with attachToParent false, since addView is called on it
    // otherwise. Inflating with attachToRoot false returns the layout root that bind casts.
    View root = inflater.inflate(R.layout.item_filter_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterBinding bind(@NonNull View root) {
    int id;
    // Lookups run in constructor order from clickArea to filtersButton. If chipGroup and
    // filtersButton are both missing, id is chipGroup when the block breaks.
    missingId: {
      id = R.id.clickArea;
      LinearLayout clickArea = ViewBindings.findChildViewById(root, id);
      if (clickArea == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(root, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.expandButton;
      ImageView expandButton = ViewBindings.findChildViewById(root, id);
      if (expandButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(root, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      // The generic lookup casts to LibChipGroup at this assignment, so a view of another class
      // under chipGroup fails with ClassCastException instead of yielding null.
      LibChipGroup chipGroup = ViewBindings.findChildViewById(root, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.filtersButton;
      MaterialButton filtersButton = ViewBindings.findChildViewById(root, id);
      if (filtersButton == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new FilterBinding((LinearLayout) root, clickArea, titleView, expandButton, description, textView, chipGroup, filtersButton);
    }
    // Reached only through a break, with id still holding the failing lookup's id. getResourceName
    // expands that id for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
