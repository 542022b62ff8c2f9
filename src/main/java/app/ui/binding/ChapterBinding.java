package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * A saved title's card in the downloads list: cover, title, type and download state, with an
 * action button. BindingInflater inflates it and looks its views up.
 */
public final class ChapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final ShapeableImageView coverImage;

  @NonNull
  public final TextView stateText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView titleText;

  public ChapterBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull ShapeableImageView coverImage, @NonNull TextView stateText,
      @NonNull TextView typeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.button = button;
    this.coverImage = coverImage;
    this.stateText = stateText;
    this.typeText = typeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
