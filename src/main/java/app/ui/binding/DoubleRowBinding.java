/*
 * Binds a LinearLayout root with a nested content layout and a title, naming views through R
 * constants. inflate delegates to bind, which can also wrap a view that is already inflated.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class DoubleRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView titleText;

  public DoubleRowBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @NonNull
  public static DoubleRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Inflates detached, with the parent only contributing layout parameters; the result goes
    // straight through bind's checks.
    return bind(inflater.inflate(ru.zenvavo.R.layout.item_double_row, parent, false));
  }

  @NonNull
  public static DoubleRowBinding bind(@NonNull View view) {
    // The content layout is checked before the title, so an item missing both reports the content
    // id.
    LinearLayout contentLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, ru.zenvavo.R.id.content_layout);
    if (contentLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ru.zenvavo.R.id.content_layout));
    }
    TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(view, ru.zenvavo.R.id.title_text);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(ru.zenvavo.R.id.title_text));
    }
    // The view itself must be a LinearLayout; otherwise this cast throws after both children were
    // found.
    return new DoubleRowBinding((LinearLayout) view, contentLayout, titleText);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
