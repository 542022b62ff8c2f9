package app.ui.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binding of layout button_row (built by app.adapter.ViewBindingFactory kind 20): a title input and
 * three buttons. The collection editor's block-title row (app.ui.delegates4.ItemDelegate kind 3 and
 * app.ui.bookmarks.AdapterDelegateBinder kind 26) reads the same views under the names it gives them:
 * the first button deletes the block, the second moves it down, the third moves it up.
 */
public final class ButtonRowBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final TextInputEditText titleInput;

  /** The block title shown in the input (= titleInput). */
  @NonNull
  public final TextView title;

  /** = firstButton. */
  @NonNull
  public final MaterialButton buttonDelete;

  /** = secondButton. */
  @NonNull
  public final MaterialButton buttonDown;

  /** = thirdButton. */
  @NonNull
  public final MaterialButton buttonUp;

  public ButtonRowBinding2(@NonNull LinearLayout root, @NonNull MaterialButton firstButton,
      @NonNull MaterialButton secondButton, @NonNull MaterialButton thirdButton,
      @NonNull TextInputEditText titleInput) {
    this.root = root;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.titleInput = titleInput;
    this.title = titleInput;
    this.buttonDelete = firstButton;
    this.buttonDown = secondButton;
    this.buttonUp = thirdButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
