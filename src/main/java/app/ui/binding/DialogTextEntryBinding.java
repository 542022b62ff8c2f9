/*
 * Connects the number entry dialog's layout to typed fields. inflate creates the view tree
 * unattached and passes it to bind, which requires nine child views by id, keeps eight of them,
 * and passes those with the root to the constructor. The root must be a NestedScrollView, the type
 * the layout's top view is cast to. Any missing view stops bind with a NullPointerException naming
 * the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.input.StyledTextInput;

/**
 * Binding of dialog_number_input: the page/number entry dialog with its buttons, input and the
 * page, empty and numbers sections.
 */
public final class DialogTextEntryBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton buttonPositive;

  @NonNull
  public final MaterialButton buttonNegative;

  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final StyledTextInput editText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final LinearLayout containerPage;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout containerNumbers;

  /**
   * Stores the eight views as given; the title is not among them, so callers that need it must
   * find it under rootView themselves.
   */
  public DialogTextEntryBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton buttonPositive,
      @NonNull MaterialButton buttonNegative, @NonNull MaterialButton buttonCancel, @NonNull StyledTextInput editText,
      @NonNull ImageView icon, @NonNull LinearLayout containerPage, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout containerNumbers) {
    this.rootView = rootView;
    this.buttonPositive = buttonPositive;
    this.buttonNegative = buttonNegative;
    this.buttonCancel = buttonCancel;
    this.editText = editText;
    this.icon = icon;
    this.containerPage = containerPage;
    this.layoutEmpty = layoutEmpty;
    this.containerNumbers = containerNumbers;
  }

  /**
   * parent only lends layout parameters to the root; the dialog content is left unattached for the
   * caller to place.
   */
  @NonNull
  public static DialogTextEntryBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.dialog_number_input, parent, false));
  }

  /**
   * Lookups run in a fixed order from the first button to the title. Each one sets id first, so a
   * break reports that view.
   */
  @NonNull
  public static DialogTextEntryBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.button_first;
      MaterialButton buttonPositive = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonPositive == null) {
        break missingId;
      }

      // buttonNegative comes from button_cancel and buttonCancel from cancel_button. These are two
      // distinct ids, so both buttons must exist in the layout.
      id = R.id.button_cancel;
      MaterialButton buttonNegative = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton buttonCancel = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonCancel == null) {
        break missingId;
      }

      id = R.id.edit_text_2;
      StyledTextInput editText = (StyledTextInput) ViewBindings.findChildViewById(root, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.icon_2;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.container_4;
      LinearLayout containerPage = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (containerPage == null) {
        break missingId;
      }

      id = R.id.layout_info_2;
      LinearLayout layoutEmpty = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.container_numbers;
      LinearLayout containerNumbers = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (containerNumbers == null) {
        break missingId;
      }

      // The title only has to exist; it isn't kept.
      id = R.id.title_text_2;
      if ((TextView) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a NestedScrollView, and it runs only
      // after all nine lookups have passed.
      return new DialogTextEntryBinding((NestedScrollView) root, buttonPositive, buttonNegative, buttonCancel,
          editText, icon, containerPage, layoutEmpty, containerNumbers);
    }
    // Reached only through a break. getResourceName gives the full resource name of the id last
    // assigned, which is the one that failed.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
