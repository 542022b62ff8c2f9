/*
 * Binds the dialog_article_vote layout and exposes its toolbar, titles, formatted content, scroll
 * view, progress indicator, vote buttons and vote count as fields. inflate inflates the layout
 * unattached, adds it to the parent if asked, and passes it to bind. bind requires ten views in a
 * fixed order and throws naming the first one it cannot find. The constructor is public, so a
 * binding can also be assembled from views found by other means, without those checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.FormattingView;

/**
 * A help article in a dialog: title, formatted body with its progress indicator, and the
 * like/dislike buttons with the vote count.
 */
public final class ProgressBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton buttonDislike;

  @NonNull
  public final MaterialButton buttonLike;

  @NonNull
  public final FormattingView contentView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewToolbarTitle;

  @NonNull
  public final TextView textViewVotes;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Checks nothing itself, and the NonNull annotations are not enforced at run time, so a binding
   * built here directly can hold nulls.
   */
  public ProgressBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton buttonDislike,
      @NonNull MaterialButton buttonLike,
      @NonNull FormattingView contentView,
      @NonNull NestedScrollView scrollView,
      @NonNull CircularProgressIndicator progressIndicator,
      @NonNull TextView textViewTitle,
      @NonNull TextView textViewToolbarTitle,
      @NonNull TextView textViewVotes,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.buttonDislike = buttonDislike;
    this.buttonLike = buttonLike;
    this.contentView = contentView;
    this.scrollView = scrollView;
    this.progressIndicator = progressIndicator;
    this.textViewTitle = textViewTitle;
    this.textViewToolbarTitle = textViewToolbarTitle;
    this.textViewVotes = textViewVotes;
    this.toolbar = toolbar;
  }

  @NonNull
  public static ProgressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root; when attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.dialog_article_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressBinding bind(@NonNull View root) {
    int id;
    missingId: {
      // The app bar is required to be present but is not kept; no field holds it, so callers reach
      // it only through the root.
      id = R.id.app_bar_layout_2;
      if ((AppBarLayout) ViewBindings.findChildViewById(root, id) == null) {
        break missingId;
      }

      // buttonDislike comes from button_fifth and buttonLike from button_sixth; the pairing rests
      // only on these two lookups, and both are MaterialButtons, so exchanging the ids would raise
      // no error.
      id = R.id.button_fifth;
      MaterialButton buttonDislike = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonDislike == null) {
        break missingId;
      }

      id = R.id.button_sixth;
      MaterialButton buttonLike = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (buttonLike == null) {
        break missingId;
      }

      id = R.id.content_view;
      FormattingView contentView = (FormattingView) ViewBindings.findChildViewById(root, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
      if (scrollView == null) {
        break missingId;
      }

      // The progress indicator is found by progress_2 and the title by title_text_4; callers use
      // the field names, not the ids.
      id = R.id.progress_2;
      CircularProgressIndicator progressIndicator = (CircularProgressIndicator) ViewBindings.findChildViewById(root, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.title_text_4;
      TextView textViewTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.text_view_toolbar_title;
      TextView textViewToolbarTitle = (TextView) ViewBindings.findChildViewById(root, id);
      if (textViewToolbarTitle == null) {
        break missingId;
      }

      id = R.id.text_rating_votes;
      TextView textViewVotes = (TextView) ViewBindings.findChildViewById(root, id);
      if (textViewVotes == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so the layout's root must be one or
      // ClassCastException is thrown.
      return new ProgressBinding((CoordinatorLayout) root, buttonDislike, buttonLike, contentView, scrollView, progressIndicator, textViewTitle, textViewToolbarTitle, textViewVotes, toolbar);
    }
    // Example: if content_view is absent, the app bar and both buttons are found, id is
    // R.id.content_view at the break, and the message names that resource.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
