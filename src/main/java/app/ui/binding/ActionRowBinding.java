/*
 * Holds a row's LinearLayout root together with its action button and title text. It is built
 * either from views the caller already has or by inflate, which creates the layout and requires
 * both children to be present.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActionRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView titleText;

  public ActionRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = titleText;
  }

  /**
   * The row of the downloads list's layout item_download_more (BindingInflater view type 26), which holds
   * the button alone: titleText is null there, so binders of that row must not read it.
   */
  public ActionRowBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.titleText = null;
  }

  @NonNull
  public static ActionRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    // Inflates without attaching to parent, which only supplies layout parameters; the caller adds
    // the root itself.
    View root = inflater.inflate(2131558622, parent, false);
    int id;
    missingId: {
      // id is set before each lookup, so on a null result the break leaves id naming the absent
      // child. The button is checked first.
      id = 2131361935;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362899;
      TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (titleText == null) {
        break missingId;
      }

      // inflate uses only the three-argument constructor, so inflated bindings always have
      // titleText set. The root is cast and must be a LinearLayout.
      return new ActionRowBinding((LinearLayout) root, actionButton, titleText);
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
