package app.comment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * The report dialog (layout dialog_comment): reason title and banner, the comment input, and the
 * cancel / send buttons. CommentDialogFragment looks the views up itself and builds this.
 */
public final class Comment2Binding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton readyButton;

  @NonNull
  public final EditText input;

  @NonNull
  public final LinearLayout contentSection;

  @NonNull
  public final LinearLayout actionButton;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CircularProgressIndicator loadingView;

  /** The line that asks a signed-out user to sign in (the dialog hides it from a signed-in one). */
  @NonNull
  public final TextView signInView;

  /** The chosen report type's name, in the type row. */
  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView noticeView;

  public Comment2Binding(@NonNull NestedScrollView rootView, @NonNull MaterialButton cancelButton,
      @NonNull MaterialButton readyButton, @NonNull EditText input,
      @NonNull LinearLayout contentSection, @NonNull LinearLayout actionButton,
      @NonNull LinearLayout container, @NonNull CircularProgressIndicator loadingView,
      @NonNull TextView signInView, @NonNull TextView titleView, @NonNull TextView labelView,
      @NonNull TextView noticeView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.readyButton = readyButton;
    this.input = input;
    this.contentSection = contentSection;
    this.actionButton = actionButton;
    this.container = container;
    this.loadingView = loadingView;
    this.signInView = signInView;
    this.titleView = titleView;
    this.labelView = labelView;
    this.noticeView = noticeView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
