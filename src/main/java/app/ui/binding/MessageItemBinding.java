/*
 * Binds an item_message row: a FrameLayout root with one required message text, which bind finds
 * by id after inflate creates the row.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

/**
 * A list row holding one message text (item_message).
 */
public final class MessageItemBinding implements ViewBinding {
  /**
   * Private, unlike the other fields; callers reach the root only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messageText;

  public MessageItemBinding(@NonNull FrameLayout rootView, @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemBinding bind(@NonNull View root) {
    // With only one view to find, a plain if replaces the labelled block. A missing message_text
    // throws with that id's resource name.
    int id = R.id.message_text;
    TextView messageText = ViewBindings.findChildViewById(root, id);
    if (messageText == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout, or this cast throws.
    return new MessageItemBinding((FrameLayout) root, messageText);
  }
}
