/*
 * Binds a layout whose root is a ConstraintLayout. inflate creates it unattached, and bind
 * resolves ten required children in a fixed order, then builds the binding with the root. Three
 * names each appear as a LinearLayout row paired with its TextView. The alternative names instead
 * have a row and a separate container. A missing id stops binding at once with a
 * NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * Binding of the title names sheet: the main, Russian, English and alternative names of a title.
 */
public final class TitleNamesSheetBinding implements ViewBinding {
  /**
   * The root passed to bind; bind's cast requires it to be a ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * Alternative names get a row and a container rather than a TextView, unlike the other three
   * names.
   */
  @NonNull
  public final LinearLayout alternativeNamesLayout;

  @NonNull
  public final LinearLayout alternativeNamesContainer;

  @NonNull
  public final LinearLayout engNameLayout;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final LinearLayout rusNameLayout;

  @NonNull
  public final LinearLayout sectionsLayout;

  @NonNull
  public final TextView engNameText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView rusNameText;

  /**
   * Stores the eleven views unchecked; bind is the path that ensures they all come from one tree.
   */
  public TitleNamesSheetBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton actionButton, @NonNull LinearLayout alternativeNamesLayout, @NonNull LinearLayout alternativeNamesContainer, @NonNull LinearLayout engNameLayout, @NonNull LinearLayout nameLayout, @NonNull LinearLayout rusNameLayout, @NonNull LinearLayout sectionsLayout, @NonNull TextView engNameText, @NonNull TextView nameText, @NonNull TextView rusNameText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.alternativeNamesLayout = alternativeNamesLayout;
    this.alternativeNamesContainer = alternativeNamesContainer;
    this.engNameLayout = engNameLayout;
    this.nameLayout = nameLayout;
    this.rusNameLayout = rusNameLayout;
    this.sectionsLayout = sectionsLayout;
    this.engNameText = engNameText;
    this.nameText = nameText;
    this.rusNameText = rusNameText;
  }

  /**
   * Inflates without attaching; parent, which may be null, only supplies layout parameters for the
   * root.
   */
  @NonNull
  public static TitleNamesSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.sheet_title_names, parent, false));
  }

  @NonNull
  public static TitleNamesSheetBinding bind(@NonNull View root) {
    // Carries the id of the current lookup, so after a break it names the failing view.
    int id;
    missingId: {
      // action_button_2 is checked first, so when it is absent the error names it even if other
      // views are also missing.
      id = R.id.action_button_2;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.alternative_names_layout;
      LinearLayout alternativeNamesLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (alternativeNamesLayout == null) {
        break missingId;
      }

      id = R.id.alternative_names_container;
      LinearLayout alternativeNamesContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (alternativeNamesContainer == null) {
        break missingId;
      }

      id = R.id.eng_name_layout;
      LinearLayout engNameLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (engNameLayout == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.rus_name_layout;
      LinearLayout rusNameLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (rusNameLayout == null) {
        break missingId;
      }

      id = R.id.sections_layout;
      LinearLayout sectionsLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (sectionsLayout == null) {
        break missingId;
      }

      id = R.id.eng_name_text;
      TextView engNameText = (TextView) ViewBindings.findChildViewById(root, id);
      if (engNameText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = (TextView) ViewBindings.findChildViewById(root, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.rus_name_text;
      TextView rusNameText = (TextView) ViewBindings.findChildViewById(root, id);
      if (rusNameText == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The argument order must match the
      // constructor's, which has several LinearLayout and TextView parameters in a row, so a swap
      // would still compile.
      return new TitleNamesSheetBinding((ConstraintLayout) root, actionButton, alternativeNamesLayout, alternativeNamesContainer, engNameLayout, nameLayout, rusNameLayout, sectionsLayout, engNameText, nameText, rusNameText);
    }
    // getResourceName gives the id's package:type/entry name; for example, the name ends in
    // id/rus_name_text when that text view is absent.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
