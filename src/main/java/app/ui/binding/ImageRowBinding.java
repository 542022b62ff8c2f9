/*
 * Holds a LinearLayout root with an icon and a title. It has no inflate or bind, so it relies on
 * the caller to supply views that are already found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class ImageRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  public ImageRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root given at construction.
    return rootView;
  }
}
