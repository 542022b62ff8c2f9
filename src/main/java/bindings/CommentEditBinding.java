/*
 * Holds the comment editor's views in final fields so the editor's code reaches each one without
 * looking it up again. The class has no inflate or bind method: whoever builds it passes in every
 * view already found, and getRoot returns the coordinator root. Two fields have no argument of
 * their own: root repeats rootView and header repeats layoutBottom. Both are final and set only
 * here, so each pair always points at one view.
 */
package bindings;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ru.zenvavo.feature.core.ui.view.LibToolbar;
import ru.zenvavo.ui.widgets.input.InputToolbar;
import ru.zenvavo.ui.widgets.input.StyledTextInput;

/**
 * The comment editor (layout comment_edit): the comment being replied to (author, text), the
 * input with its formatting toolbar and send button in the bottom bar, and the sign-in / empty
 * states. CommentEditFragment looks the views up itself and builds this.
 */
public final class CommentEditBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /** The same view as {@link #rootView}. */
  @NonNull
  public final CoordinatorLayout root;

  /** The bottom input bar (the same view as {@link #layoutBottom}); toasts are shown above it. */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final StyledTextInput editText;

  @NonNull
  public final InputToolbar inputToolbar;

  @NonNull
  public final ShapeableImageView avatar;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout commentContainer;

  @NonNull
  public final ConstraintLayout layoutInput;

  @NonNull
  public final LinearLayout signInLayout;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final LinearLayout signInHintLayout;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final LibToolbar toolbar;

  /**
   * Takes sixteen views but fills eighteen fields. The parameter order differs from the field
   * order above, so callers must match arguments by position against this list, not against the
   * fields.
   */
  public CommentEditBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton button,
      @NonNull StyledTextInput editText,
      @NonNull InputToolbar inputToolbar,
      @NonNull ShapeableImageView avatar,
      @NonNull LinearLayout layoutBottom,
      @NonNull LinearLayout commentContainer,
      @NonNull ConstraintLayout layoutInput,
      @NonNull LinearLayout signInLayout,
      @NonNull LinearLayout emptyLayout,
      @NonNull LinearLayout signInHintLayout,
      @NonNull TextView bodyText,
      @NonNull TextView statusText,
      @NonNull TextView hintText,
      @NonNull TextView usernameText,
      @NonNull LibToolbar toolbar) {
    this.rootView = rootView;
    this.root = rootView;
    // Set from layoutBottom, not from a parameter of its own, so a visibility or padding change
    // made through header also shows on layoutBottom.
    this.header = layoutBottom;
    this.button = button;
    this.editText = editText;
    this.inputToolbar = inputToolbar;
    this.avatar = avatar;
    this.layoutBottom = layoutBottom;
    this.commentContainer = commentContainer;
    this.layoutInput = layoutInput;
    this.signInLayout = signInLayout;
    this.emptyLayout = emptyLayout;
    this.signInHintLayout = signInHintLayout;
    this.bodyText = bodyText;
    this.statusText = statusText;
    this.hintText = hintText;
    this.usernameText = usernameText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns rootView. The root field holds the same reference, so code that reads either field
    // gets the view this method returns.
    return rootView;
  }
}
