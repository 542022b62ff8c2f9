/*
 * Wraps the image preview's tappable frame, its image and its back button over a FrameLayout root.
 * The constructor is private, so a binding can only come from inflate or bind. Both inflate
 * overloads end in bind, which looks up the three views by id and throws naming the first one it
 * cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * A full-screen image preview: the tappable area holding the image, and the back button.
 */
public final class ImagePreviewBinding implements ViewBinding {
  /**
   * Private, unlike the other fields, so the root is reached only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final MaterialButton button;

  private ImagePreviewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout layout,
      @NonNull ImageView image,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.layout = layout;
    this.image = image;
    this.button = button;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImagePreviewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching separately keeps the returned root the preview itself; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImagePreviewBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.layout;
      FrameLayout layout = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = (ImageView) ViewBindings.findChildViewById(root, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      // The root is cast, not searched for. layout is a separate FrameLayout found by its id, so
      // the two fields hold different views.
      return new ImagePreviewBinding((FrameLayout) root, layout, image, button);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
