package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;

/**
 * The review parameters sheet: the "recommend" checkbox, the rating row (tapped to pick a rating,
 * showing the chosen one) and the confirm button. ReviewBottomSheetFragment looks the views up
 * itself and builds this.
 */
public final class ReviewBottomSheetBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialCheckBox checkBox;

  /** The rating row, tapped to open the rating list. */
  @NonNull
  public final LinearLayout submit;

  @NonNull
  public final TextView ratingText;

  public ReviewBottomSheetBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton button, @NonNull MaterialCheckBox checkBox,
      @NonNull LinearLayout submit, @NonNull TextView ratingText) {
    this.rootView = rootView;
    this.button = button;
    this.checkBox = checkBox;
    this.submit = submit;
    this.ratingText = ratingText;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
