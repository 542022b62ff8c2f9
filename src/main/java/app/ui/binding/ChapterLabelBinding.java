/*
 * Holds the views of one note row: the card root, its delete button, the position and text inputs,
 * and two labels. There is no inflate or bind here, so whoever inflates the row must find these
 * views and pass them to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * View binding of item_input_pair (a note row of the notes editor: position and text inputs); ViewBindingFactory type 15 builds it.
 */
public final class ChapterLabelBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextInputEditText positionInput;

  @NonNull
  public final TextInputEditText textInput;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView counter;

  /**
   * Stores each view as given, without checks, so the caller is responsible for passing the
   * matching children of rootView.
   */
  public ChapterLabelBinding(@NonNull MaterialCardView rootView, @NonNull MaterialButton deleteButton, @NonNull TextInputEditText positionInput, @NonNull TextInputEditText textInput, @NonNull TextView label, @NonNull TextView counter) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.positionInput = positionInput;
    this.textInput = textInput;
    this.label = label;
    this.counter = counter;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }
}
