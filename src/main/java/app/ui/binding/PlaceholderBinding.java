/*
 * Inflates a layout with a FrameLayout root and requires four children to exist, yet keeps only
 * the root and the title text. A failed lookup throws a NullPointerException naming that child's
 * resource. So a layout that drops the image, content or subtitle view fails inflation, even
 * though none of them is stored.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PlaceholderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView titleText;

  public PlaceholderBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @NonNull
  public static PlaceholderBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    View root = inflater.inflate(2131558563, parent, false);
    int id;
    missingId: {
      id = 2131362338;
      ImageView imageView = (ImageView) ViewBindings.findChildViewById(root, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362513;
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The title id here differs from the one the row bindings use for their titles.
      id = 2131363034;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363045;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Of the four views found, only titleText is passed on; the others serve only as presence
      // checks.
      return new PlaceholderBinding((FrameLayout) root, titleText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
