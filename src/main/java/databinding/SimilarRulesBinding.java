/*
 * Wraps the sheet_similar_rules layout: a NestedScrollView root holding a LinearLayout container
 * and an accept button. inflate creates the tree and passes it to bind. bind requires both
 * children by id and throws a NullPointerException naming the first one it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * Binding of the similar-titles rules sheet (app.comments2.SimilarRulesFragment, layout sheet_similar_rules): the
 * rule check boxes (children of container, read by position by app.ui.bookmarks.ClickListener5) and the button
 * that sends the checked ones.
 */
public final class SimilarRulesBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final MaterialButton acceptButton;

  public SimilarRulesBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout container,
      @NonNull MaterialButton acceptButton) {
    this.rootView = rootView;
    this.container = container;
    this.acceptButton = acceptButton;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SimilarRulesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout parameters only. When attachToParent is true the next line adds
    // the view, so parent must then be non-null.
    View root = inflater.inflate(R.layout.sheet_similar_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SimilarRulesBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(root, id);
      if (container == null) {
        break missingId;
      }

      // This is reached only once the container has been found, so a missing container is reported
      // even when the button is missing too.
      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(root, id);
      if (acceptButton == null) {
        break missingId;
      }

      // The root must itself be a NestedScrollView; any other root type fails this cast with a
      // ClassCastException.
      return new SimilarRulesBinding((NestedScrollView) root, container, acceptButton);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
