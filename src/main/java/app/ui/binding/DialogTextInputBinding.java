/*
 * Holds the views of the dialog_text_input layout as typed fields, so callers need no repeated
 * lookups. Both inflate methods end in bind, and a caller can also pass an already inflated root
 * to bind directly. bind looks up all eight child views by id and throws at the first one it
 * cannot find, so a binding returned by bind has every field set to a found view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.input.StyledTextInput;

/**
 * Binding of dialog_text_input: a text input dialog with its titles, input, character counter and
 * buttons.
 */
public final class DialogTextInputBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final TextView dialogTitle;

  @NonNull
  public final TextView titleTextView;

  @NonNull
  public final StyledTextInput editText;

  @NonNull
  public final TextView characterCount;

  @NonNull
  public final MaterialButton buttonSample;

  @NonNull
  public final MaterialButton buttonNegative;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonPositive;

  public DialogTextInputBinding(@NonNull NestedScrollView rootView, @NonNull TextView dialogTitle, @NonNull TextView titleTextView, @NonNull StyledTextInput editText, @NonNull TextView characterCount, @NonNull MaterialButton buttonSample, @NonNull MaterialButton buttonNegative, @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonPositive) {
    this.rootView = rootView;
    this.dialogTitle = dialogTitle;
    this.titleTextView = titleTextView;
    this.editText = editText;
    this.characterCount = characterCount;
    this.buttonSample = buttonSample;
    this.buttonNegative = buttonNegative;
    this.buttonCancel = buttonCancel;
    this.buttonPositive = buttonPositive;
  }

  /**
   * Inflates with no parent, so the root takes no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTextInputBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Passing false makes LayoutInflater return the layout's own root, which bind casts, while the
    // parent still supplies layout params. When attachToParent is true the parent must not be
    // null, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_text_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTextInputBinding bind(@NonNull View root) {
    int id;
    // Lookups run in order, and each found view lets control fall through to the next. The first
    // null breaks out with id still set to the missing view: if both title views are found but
    // editText is not, id holds R.id.editText. ViewBindings.findChildViewById searches the root's
    // descendants but skips the root itself.
    missingId: {
      id = R.id.dialogTitle;
      TextView dialogTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      TextView titleTextView = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleTextView == null) {
        break missingId;
      }

      id = R.id.editText;
      StyledTextInput editText = (StyledTextInput) ViewBindings.findChildViewById(root, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.characterCount;
      TextView characterCount = (TextView) ViewBindings.findChildViewById(root, id);
      if (characterCount == null) {
        break missingId;
      }

      id = R.id.buttonSample;
      MaterialButton buttonSample = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonSample == null) {
        break missingId;
      }

      id = R.id.buttonNegative;
      MaterialButton buttonNegative = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.buttonCancel;
      MaterialButton buttonCancel = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.buttonPositive;
      MaterialButton buttonPositive = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonPositive == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a NestedScrollView.
      return new DialogTextInputBinding((NestedScrollView) root, dialogTitle, titleTextView, editText, characterCount, buttonSample, buttonNegative, buttonCancel, buttonPositive);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the view the layout lacks.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
