/*
 * Binds the continue-reading card layout: a CardView root holding a button, an inner material
 * card, a cover image, a progress bar and two text views. inflate creates the layout detached and
 * passes it to bind. bind looks the six children up in order and throws a NullPointerException
 * naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import ru.zenvavo.R;

/**
 * Binding of item_button_status: a continue-reading card with cover, progress and two text lines.
 */
public final class StatusBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ShapeableImageView cover;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  /**
   * Stores the seven views unchecked; instances built by bind are guaranteed to have every field
   * non-null.
   */
  public StatusBinding(@NonNull CardView rootView, @NonNull MaterialButton button, @NonNull MaterialCardView cardView, @NonNull ShapeableImageView cover, @NonNull LinearProgressIndicator progress, @NonNull TextView text1, @NonNull TextView text2) {
    this.rootView = rootView;
    this.button = button;
    this.cardView = cardView;
    this.cover = cover;
    this.progress = progress;
    this.text1 = text1;
    this.text2 = text2;
  }

  @NonNull
  public static StatusBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.item_button_status, parent, false));
  }

  @NonNull
  public static StatusBinding bind(@NonNull View root) {
    int id;
    // Each lookup sets id first and breaks on null, so the exception below reports the first
    // absent view in this order: buttonContinue, cardView, cover, progress, countText, text.
    missingId: {
      id = R.id.buttonContinue;
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.cardView;
      MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(root, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = (ShapeableImageView) ViewBindings.findChildViewById(root, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearProgressIndicator progress = (LinearProgressIndicator) ViewBindings.findChildViewById(root, id);
      if (progress == null) {
        break missingId;
      }

      // text1 comes from countText and text2 from text, so the field names do not follow the ids.
      id = R.id.countText;
      TextView text1 = (TextView) ViewBindings.findChildViewById(root, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text2 = (TextView) ViewBindings.findChildViewById(root, id);
      if (text2 == null) {
        break missingId;
      }

      // The root itself must be a CardView; a MaterialCardView root would also pass this cast.
      return new StatusBinding((CardView) root, button, cardView, cover, progress, text1, text2);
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
