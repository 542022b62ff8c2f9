/*
 * Groups a ConstraintLayout root with its action button and title text. There is no inflate, so
 * the caller must find and pass all three views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonTextBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView titleText;

  public ButtonTextBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same root that was given to the constructor.
    return rootView;
  }
}
