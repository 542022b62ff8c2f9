package app.ui.binding;

import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;

import ru.zenvavo.ui.widgets.CoverImageView;

/**
 * The sheet that starts a review (layout frag_review_form): the title's cover, name and
 * subtitle, the review type choice, the rules agreement and the close / continue buttons.
 * ReviewFormFragment looks the views up itself and builds this.
 */
public final class ReviewFormBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton close;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final AppCompatCheckBox agreeCheckBox;

  @NonNull
  public final CoverImageView coverImage;

  @NonNull
  public final RadioGroup typeGroup;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  public ReviewFormBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton close,
      @NonNull MaterialButton submitButton, @NonNull AppCompatCheckBox agreeCheckBox,
      @NonNull CoverImageView coverImage, @NonNull RadioGroup typeGroup,
      @NonNull TextView titleView, @NonNull TextView subtitleView) {
    this.rootView = rootView;
    this.close = close;
    this.submitButton = submitButton;
    this.agreeCheckBox = agreeCheckBox;
    this.coverImage = coverImage;
    this.typeGroup = typeGroup;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
