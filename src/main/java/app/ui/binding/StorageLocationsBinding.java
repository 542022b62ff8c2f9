/*
 * Binds the download location layout, whose root is a LinearLayout, to nine child views: three
 * rows, the texts inside them and a divider. Its constructor is private, so bind is the only way
 * to build an instance. bind either returns the binding with every field set or throws a
 * NullPointerException naming the first absent id. inflate, optionally attaching the root to
 * parent, feeds bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

/**
 * The download location picker (app.profile.StorageFragment, layout fragment_storage): the close row
 * (settingsLayout1), the device storage row (settingsLayout2: free space, free of total), the divider and the
 * removable storage row (settingsLayout: name, free space, free of total).
 */
public final class StorageLocationsBinding implements ViewBinding {
  /**
   * Private; callers reach the root through getRoot, which returns it as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout settingsLayout1;

  @NonNull
  public final LinearLayout settingsLayout2;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout settingsLayout;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView4;

  /**
   * Private, so instances exist only through bind, which has already checked every view for null.
   */
  private StorageLocationsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout settingsLayout1,
      @NonNull LinearLayout settingsLayout2,
      @NonNull TextView textView11,
      @NonNull TextView textView5,
      @NonNull View divider2,
      @NonNull LinearLayout settingsLayout,
      @NonNull TextView textView9,
      @NonNull TextView textView10,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.settingsLayout1 = settingsLayout1;
    this.settingsLayout2 = settingsLayout2;
    this.textView11 = textView11;
    this.textView5 = textView5;
    this.divider2 = divider2;
    this.settingsLayout = settingsLayout;
    this.textView9 = textView9;
    this.textView10 = textView10;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StorageLocationsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is true, so bind
    // receives the layout's root either way; parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_storage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StorageLocationsBinding bind(@NonNull View root) {
    int id;
    // Lookups run settings_layout1, settings_layout2, text_view11, text_view5, divider2,
    // settings_layout, text_view9, text_view10, text_view4 in that order; the first null ends the
    // block with id set to that view's id.
    missingId: {
      id = R.id.settings_layout1;
      LinearLayout settingsLayout1 = ViewBindings.findChildViewById(root, id);
      if (settingsLayout1 == null) {
        break missingId;
      }

      id = R.id.settings_layout2;
      LinearLayout settingsLayout2 = ViewBindings.findChildViewById(root, id);
      if (settingsLayout2 == null) {
        break missingId;
      }

      id = R.id.text_view11;
      TextView textView11 = ViewBindings.findChildViewById(root, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.text_view5;
      TextView textView5 = ViewBindings.findChildViewById(root, id);
      if (textView5 == null) {
        break missingId;
      }

      // divider2 is looked up as a plain View, so any view class is accepted under this id.
      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(root, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.settings_layout;
      LinearLayout settingsLayout = ViewBindings.findChildViewById(root, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.text_view9;
      TextView textView9 = ViewBindings.findChildViewById(root, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.text_view10;
      TextView textView10 = ViewBindings.findChildViewById(root, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.text_view4;
      TextView textView4 = ViewBindings.findChildViewById(root, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; the cast happens only after all nine children were
      // found.
      return new StorageLocationsBinding((LinearLayout) root, settingsLayout1, settingsLayout2, textView11, textView5, divider2, settingsLayout, textView9, textView10, textView4);
    }
    // Example: if settings_layout is absent, the five earlier lookups pass, id is
    // R.id.settings_layout, and the message ends with that resource's name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
