package app.ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * View binding of view_attachment (one attachment of the rich-text editor: image, action button,
 * retry button and upload progress); AttachmentView looks the views up itself and builds it.
 */
public final class ViewAttachmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialButton buttonRetry;

  @NonNull
  public final ShapeableImageView imageView;

  @NonNull
  public final CircularProgressIndicator progressBar;

  public ViewAttachmentBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton button,
      @NonNull MaterialButton buttonRetry, @NonNull ShapeableImageView imageView,
      @NonNull CircularProgressIndicator progressBar) {
    this.rootView = rootView;
    this.button = button;
    this.buttonRetry = buttonRetry;
    this.imageView = imageView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
