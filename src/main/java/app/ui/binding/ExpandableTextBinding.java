/*
 * Binds the LinearLayout root of item_expandable_text and its two TextViews. inflate passes the
 * new view to bind, which requires both children by id and throws a NullPointerException naming
 * the first one missing.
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
 * Binding of item_expandable_text: a text that folds to a few lines and the toggle below it.
 */
public final class ExpandableTextBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView toggleText;

  public ExpandableTextBinding(@NonNull LinearLayout rootView, @NonNull TextView textView, @NonNull TextView toggleText) {
    this.rootView = rootView;
    this.textView = textView;
    this.toggleText = toggleText;
  }

  @NonNull
  public static ExpandableTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root for bind to cast. When
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_expandable_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableTextBinding bind(@NonNull View root) {
    int id;
    // textView is checked before toggleText, so if both are absent the message names textView.
    missingId: {
      id = R.id.textView;
      TextView textView = (TextView) ViewBindings.findChildViewById(root, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toggleText;
      TextView toggleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (toggleText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ExpandableTextBinding((LinearLayout) root, textView, toggleText);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
