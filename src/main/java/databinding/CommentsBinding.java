/*
 * Inflates the comment thread layout and finds its toolbar, list and reply input by id, keeping
 * them with the CoordinatorLayout root as final fields. inflate always inflates without attaching,
 * adds the view to the parent afterwards if asked, then hands the view to bind. bind looks up each
 * child in turn and throws, naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;
import ru.zenvavo.feature.core.ui.view.LibToolbar;
import ru.zenvavo.ui.widgets.input.ExtendedTextInput;

/**
 * Binding of the comment thread screen (layout fragment_comments_thread): its toolbar, the comment list
 * (app.notifications.ReaderCollector kind 2 scrolls it to the pending reply) and the reply input
 * (app.review.ui.SwitchRunnable kind 22 opens the keyboard on it).
 */
public final class CommentsBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LibToolbar layoutToolbar;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ExtendedTextInput inputField;

  public CommentsBinding(@NonNull CoordinatorLayout rootView, @NonNull LibToolbar layoutToolbar,
      @NonNull RecyclerView list, @NonNull ExtendedTextInput inputField) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.list = list;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself rather than the parent,
    // so bind gets the view it casts; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_comments_thread, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentsBinding bind(@NonNull View root) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call while id still holds
    // the missing view's id; for example, if R.id.list is absent, id stays R.id.list and the
    // message names it.
    missingId: {
      id = R.id.layout_toolbar;
      LibToolbar layoutToolbar = ViewBindings.findChildViewById(root, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(root, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.input_field;
      ExtendedTextInput inputField = ViewBindings.findChildViewById(root, id);
      if (inputField == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CoordinatorLayout; any other root type throws
      // ClassCastException here.
      return new CommentsBinding((CoordinatorLayout) root, layoutToolbar, list, inputField);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
