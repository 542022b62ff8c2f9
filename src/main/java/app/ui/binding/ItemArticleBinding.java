/*
 * Binds one help-article row: its LinearLayout root and the title TextView inside it. inflate
 * creates the row and optionally adds it to a parent, then bind looks up the title and throws,
 * naming the id, when it is absent.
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

import ru.zenvavo.R;

/** One help article in a category list: its title; the whole row is clickable. */
public final class ItemArticleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  public ItemArticleBinding(@NonNull LinearLayout rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @NonNull
  public static ItemArticleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The row is inflated unattached so bind always receives the row's own root; when
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.item_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemArticleBinding bind(@NonNull View root) {
    int id = R.id.title;
    TextView title = (TextView) ViewBindings.findChildViewById(root, id);
    if (title == null) {
      String missingId = root.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root is cast without a lookup, so the layout's top view must be a LinearLayout or this
    // throws ClassCastException.
    return new ItemArticleBinding((LinearLayout) root, title);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
