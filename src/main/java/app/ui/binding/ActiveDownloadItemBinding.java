package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.zenvavo.ui.widgets.CoverImageView;

/**
 * A download in progress in the downloads list: cover, title, subtitles, progress bar, error
 * text and the pause/cancel/remove/drag buttons. ActiveDownloadViewHolder looks its views up.
 */
public final class ActiveDownloadItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonDrag;

  @NonNull
  public final MaterialButton buttonPause;

  @NonNull
  public final MaterialButton buttonRemove;

  @NonNull
  public final CoverImageView imageView2;

  @NonNull
  public final LinearLayout layoutText;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final TextView textViewError;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewSubtitle2;

  @NonNull
  public final TextView textViewTitle;

  /** The same text views under the names the row holder gives them: the item counts or state line, and the error count. */
  @NonNull
  public final TextView statusDescription;

  @NonNull
  public final TextView statusTitle;

  @NonNull
  public final TextView statusError;

  /** The error block shown instead of the progress (the click handler's name for it). */
  @NonNull
  public final LinearLayout progressGroup;

  public ActiveDownloadItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton buttonCancel,
      @NonNull MaterialButton buttonDrag,
      @NonNull MaterialButton buttonPause,
      @NonNull MaterialButton buttonRemove,
      @NonNull CoverImageView imageView2,
      @NonNull LinearLayout layoutText,
      @NonNull LinearProgressIndicator progressBar,
      @NonNull TextView textViewError,
      @NonNull TextView textViewSubtitle,
      @NonNull TextView textViewSubtitle2,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonCancel = buttonCancel;
    this.buttonDrag = buttonDrag;
    this.buttonPause = buttonPause;
    this.buttonRemove = buttonRemove;
    this.imageView2 = imageView2;
    this.layoutText = layoutText;
    this.progressBar = progressBar;
    this.textViewError = textViewError;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewSubtitle2 = textViewSubtitle2;
    this.textViewTitle = textViewTitle;
    this.statusDescription = textViewSubtitle;
    this.statusTitle = textViewSubtitle;
    this.statusError = textViewError;
    this.progressGroup = layoutText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
