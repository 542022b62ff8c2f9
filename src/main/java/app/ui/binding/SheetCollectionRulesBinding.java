/*
 * Wraps the inflated collection rules layout, a NestedScrollView root, and exposes eight of its
 * child views as final fields. inflate creates the layout without attaching it and hands the root
 * to bind. bind finds each child by id in a fixed order and either builds the binding or throws,
 * naming the first id it could not find. Fields are set once in the constructor and never change.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.checkbox.MaterialCheckBox;
import ru.zenvavo.R;

/**
 * Binding of the collection rules sheet: the rule checkboxes, the hint and the save button.
 */
public final class SheetCollectionRulesBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final AppCompatCheckBox rulesCheckBox;

  @NonNull
  public final MaterialCheckBox adultCheckBox;

  @NonNull
  public final MaterialCheckBox interactiveCheckBox;

  @NonNull
  public final MaterialCheckBox spoilersCheckBox;

  @NonNull
  public final LinearLayout closeLayout;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final View divider;

  /**
   * Stores each view as given without checking it; bind is the path that guarantees none is null.
   */
  public SheetCollectionRulesBinding(@NonNull NestedScrollView rootView, @NonNull MaterialButton saveButton, @NonNull AppCompatCheckBox rulesCheckBox, @NonNull MaterialCheckBox adultCheckBox, @NonNull MaterialCheckBox interactiveCheckBox, @NonNull MaterialCheckBox spoilersCheckBox, @NonNull LinearLayout closeLayout, @NonNull TextView hintText, @NonNull View divider) {
    this.rootView = rootView;
    this.saveButton = saveButton;
    this.rulesCheckBox = rulesCheckBox;
    this.adultCheckBox = adultCheckBox;
    this.interactiveCheckBox = interactiveCheckBox;
    this.spoilersCheckBox = spoilersCheckBox;
    this.closeLayout = closeLayout;
    this.hintText = hintText;
    this.divider = divider;
  }

  @NonNull
  public static SheetCollectionRulesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.fragment_collection_rules, parent, false));
  }

  @NonNull
  public static SheetCollectionRulesBinding bind(@NonNull View root) {
    // id holds the last id tried, so a break leaves it pointing at the absent view and the message
    // names it. For example, if rules_check_box is absent, saveButton is found, id becomes
    // R.id.rules_check_box, and the exception reads that resource's name.
    int id;
    missingId: {
      id = R.id.save_button;
      MaterialButton saveButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.rules_check_box;
      AppCompatCheckBox rulesCheckBox = (AppCompatCheckBox) ViewBindings.findChildViewById(root, id);
      if (rulesCheckBox == null) {
        break missingId;
      }

      id = R.id.adult_check_box;
      MaterialCheckBox adultCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(root, id);
      if (adultCheckBox == null) {
        break missingId;
      }

      id = R.id.interactive_check_box;
      MaterialCheckBox interactiveCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(root, id);
      if (interactiveCheckBox == null) {
        break missingId;
      }

      id = R.id.spoilers_check_box;
      MaterialCheckBox spoilersCheckBox = (MaterialCheckBox) ViewBindings.findChildViewById(root, id);
      if (spoilersCheckBox == null) {
        break missingId;
      }

      // closeLayout, hintText and divider are filled from ids whose names differ from the fields:
      // container_4, hint_text_2 and top_view.
      id = R.id.container_4;
      LinearLayout closeLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (closeLayout == null) {
        break missingId;
      }

      id = R.id.hint_text_2;
      TextView hintText = (TextView) ViewBindings.findChildViewById(root, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.top_view;
      View divider = ViewBindings.findChildViewById(root, id);
      if (divider == null) {
        break missingId;
      }

      // The cast requires root itself to be a NestedScrollView; any other root type fails here
      // with ClassCastException after all lookups pass.
      return new SheetCollectionRulesBinding((NestedScrollView) root, saveButton, rulesCheckBox, adultCheckBox, interactiveCheckBox, spoilersCheckBox, closeLayout, hintText, divider);
    }
    // Reached only through a break; getResourceName turns the int id into its full resource name
    // for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
