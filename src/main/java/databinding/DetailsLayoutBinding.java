/*
 * Wraps the inflated item_details layout so code reaches its button and panel by field instead of
 * looking them up. inflate builds the view tree and hands it to bind. bind finds the two required
 * children by id, fails fast if either is missing, and stores them with the LinearLayout root,
 * which getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * Binding of item_details: a row with a details button and the details panel it folds open.
 */
public final class DetailsLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonDetails;

  @NonNull
  public final LinearLayout linearLayoutDetails;

  public DetailsLayoutBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton buttonDetails, @NonNull LinearLayout linearLayoutDetails) {
    this.rootView = rootView;
    this.buttonDetails = buttonDetails;
    this.linearLayoutDetails = linearLayoutDetails;
  }

  @NonNull
  public static DetailsLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and attaching is left to the next step. So when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsLayoutBinding bind(@NonNull View root) {
    int id;
    // id always holds the id tried last, so the exception below names the first view that was
    // missing.
    missingId: {
      id = R.id.buttonDetails;
      MaterialButton buttonDetails = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonDetails == null) {
        break missingId;
      }

      id = R.id.linearLayoutDetails;
      LinearLayout linearLayoutDetails = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (linearLayoutDetails == null) {
        break missingId;
      }

      return new DetailsLayoutBinding((LinearLayout) root, buttonDetails, linearLayoutDetails);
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
