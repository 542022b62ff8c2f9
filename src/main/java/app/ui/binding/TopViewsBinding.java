/*
 * Binds a list item layout with a LinearLayout root. inflate creates it unattached, and bind
 * resolves four required children, throwing on the first one absent. The binding only keeps these
 * references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.TopViewsSectionView;

/**
 * Binding of item_section_top_view: the most-viewed section with its day and week switches.
 */
public final class TopViewsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton capsuleDay;

  /**
   * Found by the id capsuleWeek; the field name drops the capsule prefix that capsuleDay keeps.
   */
  @NonNull
  public final MaterialButton week;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TopViewsSectionView topViews;

  public TopViewsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton capsuleDay, @NonNull MaterialButton week, @NonNull ConstraintLayout header, @NonNull TopViewsSectionView topViews) {
    this.rootView = rootView;
    this.capsuleDay = capsuleDay;
    this.week = week;
    this.header = header;
    this.topViews = topViews;
  }

  @NonNull
  public static TopViewsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.item_section_top_view, parent, false));
  }

  /**
   * Looks the views up in the order capsuleDay, capsuleWeek, header, topViews. The topViews cast
   * fails with ClassCastException if the layout puts another view type under that id.
   */
  @NonNull
  public static TopViewsBinding bind(@NonNull View root) {
    // Holds the current id so the message can name the failing view.
    int id;
    missingId: {
      id = R.id.capsuleDay;
      MaterialButton capsuleDay = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (capsuleDay == null) {
        break missingId;
      }

      id = R.id.capsuleWeek;
      MaterialButton week = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.topViews;
      TopViewsSectionView topViews = (TopViewsSectionView) ViewBindings.findChildViewById(root, id);
      if (topViews == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a LinearLayout for this
      // cast.
      return new TopViewsBinding((LinearLayout) root, capsuleDay, week, header, topViews);
    }
    // For example, a layout lacking the header yields a message ending in id/header.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
