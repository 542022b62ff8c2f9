/*
 * Inflates or wraps an item_bookmark row and exposes its button, title and text views as fields.
 * inflate builds the view tree without attaching it and hands it to bind. bind looks up each of
 * the three required views in a fixed order and either returns a complete binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * Binding of item_bookmark: a compact card with a title and a user line.
 */
public final class PairBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton background;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView userText;

  public PairBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton background, @NonNull TextView title, @NonNull TextView userText) {
    this.rootView = rootView;
    this.background = background;
    this.title = title;
    this.userText = userText;
  }

  @NonNull
  public static PairBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Passing false keeps the row unattached, while parent is still used to resolve its layout
    // parameters.
    return bind(inflater.inflate(R.layout.item_bookmark, parent, false));
  }

  @NonNull
  public static PairBinding bind(@NonNull View root) {
    // id is set before every lookup, so when one fails, the break lands below with the missing
    // view's id still in it.
    int id;
    missingId: {
      id = R.id.background;
      MaterialButton background = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      // The user line is found under R.id.text, not under an id matching the field's name.
      id = R.id.text;
      TextView userText = (TextView) ViewBindings.findChildViewById(root, id);
      if (userText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a ConstraintLayout.
      return new PairBinding((ConstraintLayout) root, background, title, userText);
    }
    // Example: if title is absent, background is found, id is R.id.title at the break, and the
    // message ends with that id's full resource name.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
