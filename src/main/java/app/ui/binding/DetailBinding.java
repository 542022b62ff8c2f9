/*
 * Exposes the history row's views under two sets of names. bind requires six child views by id and
 * passes them to the constructor, which copies each one into an alias field and looks up two more
 * buttons under the root. Only the six views looked up in bind are part of the missing-view check;
 * the two extra buttons are found by findViewById at construction. inflate creates the row
 * unattached and goes through bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.CoverImageView;

/**
 * Binding of item_author_detail: a row of the reading history (cover, title, chapter, pages and date,
 * a continue button, and buttons that open the title or remove the entry).
 */
public final class DetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton background;

  @NonNull
  public final CoverImageView cover;

  @NonNull
  public final TextView followText;

  @NonNull
  public final TextView followers;

  @NonNull
  public final TextView info;

  @NonNull
  public final TextView title;

  /** The views under the names the history list uses: the title, chapter, pages and date texts, the cover. */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView chapterText;

  @NonNull
  public final TextView pagesText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final CoverImageView coverImage;

  /** The continue button: opens the reader where the entry stopped. */
  @NonNull
  public final MaterialButton titleView;

  /** Opens the title's page. */
  @NonNull
  public final View moreButton;

  /** Removes the entry from the history. */
  @NonNull
  public final View bookmarkButton;

  /**
   * Each layout view ends up in two fields. For example, the view with id countText is both
   * followers and pagesText, and buttonContinue is both background and titleView. Each pair holds
   * identical references, not copies.
   */
  public DetailBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton background, @NonNull CoverImageView cover, @NonNull TextView followText, @NonNull TextView followers, @NonNull TextView info, @NonNull TextView title) {
    this.rootView = rootView;
    this.background = background;
    this.cover = cover;
    this.followText = followText;
    this.followers = followers;
    this.info = info;
    this.title = title;
    this.titleText = title;
    this.chapterText = info;
    this.pagesText = followers;
    this.dateText = followText;
    this.coverImage = cover;
    this.titleView = background;
    this.moreButton = rootView.findViewById(R.id.history_more_button);
    this.bookmarkButton = rootView.findViewById(R.id.history_remove_button);
  }

  /**
   * Inflates without attaching; parent only supplies layout parameters for the root.
   */
  @NonNull
  public static DetailBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent) {
    return bind(inflater.inflate(R.layout.item_author_detail, parent, false));
  }

  /**
   * Checks six ids in order, continue button first and text last. Each id is stored in id before
   * its lookup, so a failed lookup reports that id. The root must be a ConstraintLayout for the
   * cast at the end.
   */
  @NonNull
  public static DetailBinding bind(@NonNull View root) {
    int id;
    missingId: {
      id = R.id.buttonContinue;
      MaterialButton background = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (background == null) {
        break missingId;
      }

      id = R.id.cover;
      CoverImageView cover = (CoverImageView) ViewBindings.findChildViewById(root, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.followText;
      TextView followText = (TextView) ViewBindings.findChildViewById(root, id);
      if (followText == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView followers = (TextView) ViewBindings.findChildViewById(root, id);
      if (followers == null) {
        break missingId;
      }

      id = R.id.info;
      TextView info = (TextView) ViewBindings.findChildViewById(root, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.text;
      TextView title = (TextView) ViewBindings.findChildViewById(root, id);
      if (title == null) {
        break missingId;
      }

      return new DetailBinding((ConstraintLayout) root, background, cover, followText, followers, info, title);
    }
    // Builds the message from the resource name of the id that failed, then throws
    // NullPointerException, so a layout lacking a required view fails at bind time rather than at
    // first use.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
