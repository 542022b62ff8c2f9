/*
 * Binds one item_chapter_2 row. inflate always builds it unattached, and bind finds the frame, the
 * cover and three text views by id, checking them in order and throwing with the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.CoverImageView;

/**
 * Binding of item_chapter_2: a title row with its cover and three text lines.
 */
public final class MediaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final LinearLayout lineLayout;

  @NonNull
  public final FrameLayout background;

  @NonNull
  public final CoverImageView cover;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  /**
   * The parameter order differs from the field order: background and cover come before lineLayout,
   * so a positional call must follow this list.
   */
  public MediaBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout background,
      @NonNull CoverImageView cover, @NonNull LinearLayout lineLayout, @NonNull TextView text1,
      @NonNull TextView text2, @NonNull TextView text3) {
    this.rootView = rootView;
    this.background = background;
    this.cover = cover;
    this.lineLayout = lineLayout;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
  }

  /**
   * Takes no attach flag: the row is never added to parent here, and parent only supplies layout
   * params to the inflater.
   */
  @NonNull
  public static MediaBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.item_chapter_2, parent, false));
  }

  @NonNull
  public static MediaBinding bind(@NonNull View root) {
    int id;
    missingId: {
      // The frame is found under the cardView id and text1 under the dateText id. Field names and
      // ids differ, so match them by these lookups.
      id = R.id.cardView;
      FrameLayout background = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.coverImage;
      CoverImageView cover = (CoverImageView) ViewBindings.findChildViewById(root, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView text1 = (TextView) ViewBindings.findChildViewById(root, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text2 = (TextView) ViewBindings.findChildViewById(root, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextView text3 = (TextView) ViewBindings.findChildViewById(root, id);
      if (text3 == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The root is cast to LinearLayout twice, once
      // for rootView and once for lineLayout.
      return new MediaBinding((LinearLayout) root, background, cover, (LinearLayout) root, text1, text2, text3);
    }
    // For example, if the text3 view is absent, id is still R.id.text3 and its resource name ends
    // the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
