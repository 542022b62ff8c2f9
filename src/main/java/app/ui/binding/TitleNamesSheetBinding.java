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
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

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

  @NonNull
  public static TitleNamesSheetBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(2131558754, parent, false));
  }

  @NonNull
  public static TitleNamesSheetBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = 2131361964;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362410;
      LinearLayout alternativeNamesLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (alternativeNamesLayout == null) {
        break missingId;
      }

      id = 2131362411;
      LinearLayout alternativeNamesContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (alternativeNamesContainer == null) {
        break missingId;
      }

      id = 2131362437;
      LinearLayout engNameLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (engNameLayout == null) {
        break missingId;
      }

      id = 2131362459;
      LinearLayout nameLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = 2131362472;
      LinearLayout rusNameLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (rusNameLayout == null) {
        break missingId;
      }

      id = 2131362518;
      LinearLayout sectionsLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (sectionsLayout == null) {
        break missingId;
      }

      id = 2131362964;
      TextView engNameText = (TextView) ViewBindings.findChildViewById(root, id);
      if (engNameText == null) {
        break missingId;
      }

      id = 2131363006;
      TextView nameText = (TextView) ViewBindings.findChildViewById(root, id);
      if (nameText == null) {
        break missingId;
      }

      id = 2131363020;
      TextView rusNameText = (TextView) ViewBindings.findChildViewById(root, id);
      if (rusNameText == null) {
        break missingId;
      }

      return new TitleNamesSheetBinding((ConstraintLayout) root, actionButton, alternativeNamesLayout, alternativeNamesContainer, engNameLayout, nameLayout, rusNameLayout, sectionsLayout, engNameText, nameText, rusNameText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
