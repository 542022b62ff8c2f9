/*
 * Wraps an inflated item_filter_preview row and holds its LinearLayout root, the title TextView
 * and the chips LinearLayout. inflate builds the view tree and hands it to bind. bind looks both
 * children up by id and throws a NullPointerException naming the first id it cannot find. The
 * constructor only stores the references it is given.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

/**
 * A group row of the catalog filter preview: the group title and the row of its filter chips.
 */
public final class FilterPreviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final LinearLayout chipsContainer;

  public FilterPreviewBinding(@NonNull LinearLayout rootView, @NonNull TextView titleView,
      @NonNull LinearLayout chipsContainer) {
    this.rootView = rootView;
    this.titleView = titleView;
    this.chipsContainer = chipsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPreviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_filter_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPreviewBinding bind(@NonNull View root) {
    int id = R.id.title_view;
    TextView titleView = ViewBindings.findChildViewById(root, id);
    if (titleView != null) {
      id = R.id.chips_container;
      LinearLayout chipsContainer = ViewBindings.findChildViewById(root, id);
      if (chipsContainer != null) {
        return new FilterPreviewBinding((LinearLayout) root, titleView, chipsContainer);
      }
    }
    // id still holds the last id tried, so if title_view is found but chips_container is not, the
    // message ends with the resource name of chips_container in package:id/entry form.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
