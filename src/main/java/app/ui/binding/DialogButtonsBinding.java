/*
 * Holds six views of a two-button layout in final fields. It has no inflate or bind, so whoever
 * builds it must look the views up and pass them to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;

/**
 * View binding of item_two_buttons (two buttons over three texts); ViewBindingFactory type 5 builds it.
 */
public final class DialogButtonsBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView titleText;

  /**
   * Stores each view as given; no lookup or null check happens here, so the caller decides which
   * views fill which role.
   */
  public DialogButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton, @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.firstText = firstText;
    this.secondText = secondText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
