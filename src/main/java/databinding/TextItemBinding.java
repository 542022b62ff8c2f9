/*
 * Wraps the text_item layout, whose one required child is a TextView with id text. inflate creates
 * the tree and optionally adds it to the parent. bind finds the TextView and keeps the root as a
 * plain View, so any root type works.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.zenvavo.R;

/**
 * Binding of a one-line text row (layout text_item): the reader settings' option rows whose text
 * app.notifications.ReaderCollector (kind 13) indents or un-indents.
 */
public final class TextItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView text;

  public TextItemBinding(@NonNull View rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextItemBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(root, id);
      // A layout without the text id ends in the NullPointerException below, whose message carries
      // the resource name looked up from that id.
      if (text == null) {
        break missingId;
      }

      return new TextItemBinding(root, text);
    }
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
