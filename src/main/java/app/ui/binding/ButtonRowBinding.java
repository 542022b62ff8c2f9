/*
 * Has the same row shape as ActionRowBinding, a LinearLayout with a button and a title, but
 * inflates its own layout and uses its own button id. The title uses the same id as in
 * ActionRowBinding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView titleText;

  public ButtonRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Not attached to parent here; the parent only shapes the layout parameters.
    View root = inflater.inflate(2131558559, parent, false);
    int id;
    missingId: {
      // The button is looked up before the title, so when both are absent the error names the
      // button.
      id = 2131361969;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362899;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      return new ButtonRowBinding((LinearLayout) root, actionButton, titleText);
    }
    // getResourceName turns the failing id into its resource name for the exception text.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
