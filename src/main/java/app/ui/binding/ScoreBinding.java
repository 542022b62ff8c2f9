/*
 * Inflates or wraps the score sheet and resolves its six required children into final fields under
 * a LinearLayout root. inflate hands the tree to bind, which checks the children in the order
 * dismiss, scoreContainer, textScore, grade, like, dislike and stops at the first one that is
 * absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * Binding of sheet_score: the rating sheet of the title page with the score circle, the row of
 * grade marks and the confirm/cancel buttons.
 */
public final class ScoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView dismiss;

  @NonNull
  public final FrameLayout scoreContainer;

  @NonNull
  public final TextView textScore;

  @NonNull
  public final LinearLayout grade;

  @NonNull
  public final MaterialButton like;

  @NonNull
  public final MaterialButton dislike;

  public ScoreBinding(@NonNull LinearLayout rootView, @NonNull ImageView dismiss, @NonNull FrameLayout scoreContainer,
      @NonNull TextView textScore, @NonNull LinearLayout grade, @NonNull MaterialButton like, @NonNull MaterialButton dislike) {
    this.rootView = rootView;
    this.dismiss = dismiss;
    this.scoreContainer = scoreContainer;
    this.textScore = textScore;
    this.grade = grade;
    this.like = like;
    this.dislike = dislike;
  }

  @NonNull
  public static ScoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sheet_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScoreBinding bind(@NonNull View root) {
    // Keeps the id of the child being looked up so the error path can name it.
    int id;
    // Breaking out of this block skips the return and falls through to the throw. Example: with
    // dismiss, scoreContainer and textScore present but grade absent, id is R.id.grade at the
    // break and the message ends with grade's resource name.
    missingId: {
      id = R.id.dismiss;
      ImageView dismiss = (ImageView) ViewBindings.findChildViewById(root, id);
      if (dismiss == null) {
        break missingId;
      }

      id = R.id.scoreContainer;
      FrameLayout scoreContainer = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (scoreContainer == null) {
        break missingId;
      }

      id = R.id.textScore;
      TextView textScore = (TextView) ViewBindings.findChildViewById(root, id);
      if (textScore == null) {
        break missingId;
      }

      id = R.id.grade;
      LinearLayout grade = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (grade == null) {
        break missingId;
      }

      id = R.id.like;
      MaterialButton like = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (like == null) {
        break missingId;
      }

      id = R.id.dislike;
      MaterialButton dislike = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (dislike == null) {
        break missingId;
      }

      // Runs only when all six lookups succeeded. root must be a LinearLayout or this cast throws.
      return new ScoreBinding((LinearLayout) root, dismiss, scoreContainer, textScore, grade, like, dislike);
    }
    // Builds the NullPointerException message from the resource name, so the report identifies the
    // layout id rather than just a null.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
