/*
 * Holds the views of the comment-level dialog layout so callers reach them as fields instead of
 * looking them up again. inflate builds the layout and passes its root to bind. bind looks up four
 * required children by id in a fixed order. It returns a binding only when all four are found;
 * otherwise it throws, naming the first id that was missing. The root itself is cast to
 * LinearLayout, so a layout with a different root type fails with a ClassCastException rather than
 * this message.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.slider.Slider;
import ru.zenvavo.R;

/**
 * Binding of dialog_comments_level: the comment settings dialog with its two check boxes and the
 * level slider with its label.
 */
public final class CommentSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialCheckBox previewBox;

  @NonNull
  public final MaterialCheckBox toggleBox;

  @NonNull
  public final Slider slider;

  @NonNull
  public final TextView levelText;

  public CommentSettingsBinding(@NonNull LinearLayout rootView, @NonNull MaterialCheckBox previewBox,
      @NonNull MaterialCheckBox toggleBox, @NonNull Slider slider, @NonNull TextView levelText) {
    this.rootView = rootView;
    this.previewBox = previewBox;
    this.toggleBox = toggleBox;
    this.slider = slider;
    this.levelText = levelText;
  }

  @NonNull
  public static CommentSettingsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so parent only supplies layout params and may be null; whoever shows
    // the dialog adds the root to its window.
    return bind(inflater.inflate(R.layout.dialog_comments_level, parent, false));
  }

  @NonNull
  public static CommentSettingsBinding bind(@NonNull View root) {
    // Set before each lookup so that, after a break, it still holds the id whose view was not
    // found and the message can name it.
    int id;
    // Any null lookup jumps past the return to the throw below, so a binding is never built with a
    // missing view.
    missingId: {
      id = R.id.preview_box;
      MaterialCheckBox previewBox = (MaterialCheckBox) ViewBindings.findChildViewById(root, id);
      if (previewBox == null) {
        break missingId;
      }

      id = R.id.toggle_box;
      MaterialCheckBox toggleBox = (MaterialCheckBox) ViewBindings.findChildViewById(root, id);
      if (toggleBox == null) {
        break missingId;
      }

      id = R.id.slider;
      Slider slider = (Slider) ViewBindings.findChildViewById(root, id);
      if (slider == null) {
        break missingId;
      }

      id = R.id.level_text_2;
      TextView levelText = (TextView) ViewBindings.findChildViewById(root, id);
      if (levelText == null) {
        break missingId;
      }

      return new CommentSettingsBinding((LinearLayout) root, previewBox, toggleBox, slider, levelText);
    }
    // getResourceName gives the full "package:type/entry" name, which reads better in the message
    // than the raw integer.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
