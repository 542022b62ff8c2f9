/*
 * Inflates a ConstraintLayout layout with two buttons, a title and a subtitle, and keeps all five
 * views. Children are looked up in a fixed order: primary, secondary, title, subtitle. The first
 * absent child is named in a NullPointerException, so no partial binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DualButtonCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  public DualButtonCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
      @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @NonNull
  public static DualButtonCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Returned detached; parent, which may be null, only serves to build layout parameters.
    View root = inflater.inflate(2131558561, parent, false);
    int id;
    missingId: {
      id = 2131361947;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131361996;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The root cast sits between the button lookups and the title lookup, so a wrong root type
      // throws ClassCastException before the title and subtitle are checked.
      ConstraintLayout rootLayout = (ConstraintLayout) root;

      id = 2131362899;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // The subtitle is the last lookup, so reaching the return means all four children were
      // found.
      id = 2131362986;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (subtitleText == null) {
        break missingId;
      }

      return new DualButtonCardBinding(rootLayout, primaryButton, secondaryButton,
          titleText, subtitleText);
    }
    // id still holds the value set just before the failed lookup, and getResourceName turns it
    // into a readable name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
