/*
 * Holds the card and button of an action card row and builds them from the inflated layout:
 * inflate always inflates unattached and hands the new root to bind, which resolves both children
 * below that root and either returns the binding or throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import ru.zenvavo.R;

/**
 * An action card row (item_action_card): the tinted card and its action button.
 */
public final class ActionItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialButton actionButton;

  public ActionItemBinding(@NonNull FrameLayout rootView, @NonNull MaterialCardView cardView,
      @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than the parent, so
    // bind gets the FrameLayout; when attachToParent is true, parent must not be null or addView
    // throws.
    View root = inflater.inflate(R.layout.item_action_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View root) {
    // Each lookup first stores its id here, so after a break this variable still holds the id that
    // failed, which getResourceName turns into its full resource name.
    int id;
    // The first absent view ends the lookups and is named in the exception.
    missingId: {
      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(root, id);
      if (cardView == null) {
        break missingId;
      }
      id = R.id.action_button;
      MaterialButton actionButton = ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }
      return new ActionItemBinding((FrameLayout) root, cardView, actionButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
