/*
 * Holds the views of a help article page and builds them from the fragment_article layout. inflate
 * creates the layout unattached and passes its root to bind, which looks up the eight views one
 * after another below that root and casts the root itself to NestedScrollView. Once all eight are
 * found it builds the binding; if any is absent it throws, so a binding made by bind holds no null
 * view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.FormattingView;

/**
 * One help article: the header with its title (faded out on scroll), the formatted body with the
 * loading placeholder, and the vote buttons around the score.
 */
public final class ArticleFragmentBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout headerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar placeholder;

  @NonNull
  public final FormattingView body;

  @NonNull
  public final MaterialButton upButton;

  @NonNull
  public final TextView score;

  @NonNull
  public final MaterialButton downButton;

  public ArticleFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout headerView,
      @NonNull TextView title, @NonNull ProgressBar placeholder, @NonNull FormattingView body,
      @NonNull MaterialButton upButton, @NonNull TextView score,
      @NonNull MaterialButton downButton) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.headerView = headerView;
    this.title = title;
    this.placeholder = placeholder;
    this.body = body;
    this.upButton = upButton;
    this.score = score;
    this.downButton = downButton;
  }

  @NonNull
  public static ArticleFragmentBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root, which bind needs; parent
    // may be null only when attachToParent is false, since addView is then skipped.
    View root = inflater.inflate(R.layout.fragment_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleFragmentBinding bind(@NonNull View root) {
    // Set before every lookup so that, after a break out of the block, it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.content_layout;
      // findChildViewById searches the children of root, not root itself, and returns null when no
      // view has the id; the cast to LinearLayout throws ClassCastException if a view with the id
      // has another type.
      LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.header_view;
      LinearLayout headerView = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.placeholder;
      ProgressBar placeholder = (ProgressBar) ViewBindings.findChildViewById(root, id);
      if (placeholder == null) {
        break missingId;
      }

      id = R.id.body;
      FormattingView body = (FormattingView) ViewBindings.findChildViewById(root, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.up_button;
      MaterialButton upButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (upButton == null) {
        break missingId;
      }

      id = R.id.score;
      TextView score = (TextView) ViewBindings.findChildViewById(root, id);
      if (score == null) {
        break missingId;
      }

      id = R.id.down_button;
      MaterialButton downButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (downButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups found their view; the root is cast to NestedScrollView
      // without a check, so a different root type throws ClassCastException here.
      return new ArticleFragmentBinding((NestedScrollView) root, contentLayout, headerView, title,
          placeholder, body, upButton, score, downButton);
    }
    // getResourceName gives the full name of the missing id in the form package:type/entry, so a
    // missing score view ends the message with :id/score.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }
}
