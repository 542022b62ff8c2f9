/*
 * Holds typed references to the views of the item_action row, so callers can set texts and
 * listeners without repeated lookups. inflate builds the row from the layout and hands its root to
 * bind. bind looks up the seven children in a fixed order and either returns a filled binding or
 * throws, naming the first id it could not find. All fields are final and set once in the
 * constructor.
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
 * Binding of item_action: a row with two text pairs and a more button.
 */
public final class CardActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton moreButton;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView subText1;

  @NonNull
  public final TextView subText2;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final View view;

  public CardActionBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton moreButton, @NonNull LinearLayout moreLayout, @NonNull TextView subText1, @NonNull TextView subText2, @NonNull TextView text1, @NonNull TextView text2, @NonNull View view) {
    this.rootView = rootView;
    this.moreButton = moreButton;
    this.moreLayout = moreLayout;
    this.subText1 = subText1;
    this.subText2 = subText2;
    this.text1 = text1;
    this.text2 = text2;
    this.view = view;
  }

  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // attachToRoot is false, so the row is never added to parent here. parent only supplies layout
    // params for the root, and with a null parent the root's layout_ attributes are dropped.
    return bind(inflater.inflate(R.layout.item_action, parent, false));
  }

  @NonNull
  public static CardActionBinding bind(@NonNull View root) {
    int id;
    // The labeled block lets every failed lookup jump straight to the throw below. Because id
    // always holds the id tried last, the message names the missing view.
    missingId: {
      id = R.id.moreButton;
      MaterialButton moreButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      LinearLayout moreLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.subText1;
      TextView subText1 = (TextView) ViewBindings.findChildViewById(root, id);
      if (subText1 == null) {
        break missingId;
      }

      id = R.id.subText2;
      TextView subText2 = (TextView) ViewBindings.findChildViewById(root, id);
      if (subText2 == null) {
        break missingId;
      }

      id = R.id.text1;
      TextView text1 = (TextView) ViewBindings.findChildViewById(root, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextView text2 = (TextView) ViewBindings.findChildViewById(root, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(root, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new CardActionBinding((ConstraintLayout) root, moreButton, moreLayout, subText1, subText2, text1, text2, view);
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
