/*
 * Binds a four-view row laid out in a LinearLayout. Both inflate overloads end in bind, which
 * requires the title, number, text and action button by id and builds the binding through the
 * private constructor. Because the constructor is private, bind is the only way to create one, so
 * every instance has passed the missing-view check.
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
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * A person or team row: the name, a credit (number and text) and an action button.
 */
public final class DetailItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView text;

  @NonNull
  public final MaterialButton actionButton;

  private DetailItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title,
      @NonNull TextView number,
      @NonNull TextView text,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.title = title;
    this.number = number;
    this.text = text;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so LayoutInflater ignores the root's layout_ attributes from XML; the caller
   * sets layout parameters when adding the row.
   */
  @NonNull
  public static DetailItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must not be null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static DetailItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Reports the first missing id in the order title, number, text, action button. A root that is
   * not a LinearLayout throws ClassCastException at the cast.
   */
  @NonNull
  public static DetailItemBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = (TextView) ViewBindings.findChildViewById(root, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewBindings.findChildViewById(root, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      return new DetailItemBinding((LinearLayout) root, title, number, text, actionButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
