/*
 * Turns the review layout into a typed holder of its root and seventeen child views. inflate
 * creates the tree detached, attaches it itself when asked and then goes through bind, so both
 * entry points share one lookup path. bind resolves the children one by one in a fixed order
 * inside a labeled block and leaves the block at the first child it cannot find, naming that
 * child's resource in the exception. The binding is built only when all of them are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.LibAppBarLayout;

/**
 * One review (layout fragment_review): the collapsing header with the title's cover, author,
 * date, category, verdict, rating, likes and the vote or owner actions, the toolbar, and the list
 * of the review's comments below.
 */
public final class ReviewItemBinding implements ViewBinding {
  /**
   * bind casts the passed view to CoordinatorLayout, so a root of another type fails with
   * ClassCastException after every child was found.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LibAppBarLayout appBar;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView mediaTitleText;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final ImageView platformIcon;

  @NonNull
  public final TextView platformText;

  @NonNull
  public final TextView ratingText;

  @NonNull
  public final TextView likesText;

  /**
   * Both action rows are required children, and bind throws if either one is absent from the tree.
   */
  @NonNull
  public final LinearLayout ownerActions;

  @NonNull
  public final LinearLayout guestActions;

  @NonNull
  public final MaterialButton upvoteButton;

  @NonNull
  public final MaterialButton downvoteButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  public ReviewItemBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LibAppBarLayout appBar,
      @NonNull LinearLayout content,
      @NonNull ImageView coverImage,
      @NonNull TextView mediaTitleText,
      @NonNull TextView usernameText,
      @NonNull TextView dateText,
      @NonNull TextView categoryText,
      @NonNull ImageView platformIcon,
      @NonNull TextView platformText,
      @NonNull TextView ratingText,
      @NonNull TextView likesText,
      @NonNull LinearLayout ownerActions,
      @NonNull LinearLayout guestActions,
      @NonNull MaterialButton upvoteButton,
      @NonNull MaterialButton downvoteButton,
      @NonNull MaterialToolbar toolbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.coverImage = coverImage;
    this.mediaTitleText = mediaTitleText;
    this.usernameText = usernameText;
    this.dateText = dateText;
    this.categoryText = categoryText;
    this.platformIcon = platformIcon;
    this.platformText = platformText;
    this.ratingText = ratingText;
    this.likesText = likesText;
    this.ownerActions = ownerActions;
    this.guestActions = guestActions;
    this.upvoteButton = upvoteButton;
    this.downvoteButton = downvoteButton;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  /**
   * Inflates with attachToRoot false so the parent only supplies layout parameters. When
   * attachToParent is true it adds the root to parent, and that branch needs a non-null parent.
   * The result always comes from bind, so a layout lacking a required child throws here too.
   */
  @NonNull
  public static ReviewItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewItemBinding bind(@NonNull View root) {
    // Holds the id currently being looked up, so after a break it still names the child that was
    // missing.
    int id;
    // Each lookup breaks out of this block on null, and only the return at its end skips the error
    // path below. Example: if app_bar and content are found but cover_image is not, the break
    // leaves id equal to R.id.cover_image and the message names cover_image, even if later
    // children are also missing.
    missingId: {
      id = R.id.app_bar;
      // findChildViewById searches the root's children, not the root itself. The cast runs before
      // the null check, and null casts without error, so only a found view of the wrong type
      // throws, as ClassCastException rather than with the message below.
      LibAppBarLayout appBar = (LibAppBarLayout) ViewBindings.findChildViewById(root, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cover_image;
      ImageView coverImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.media_title_text;
      TextView mediaTitleText = (TextView) ViewBindings.findChildViewById(root, id);
      if (mediaTitleText == null) {
        break missingId;
      }

      id = R.id.username_text;
      TextView usernameText = (TextView) ViewBindings.findChildViewById(root, id);
      if (usernameText == null) {
        break missingId;
      }

      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(root, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.category_text;
      TextView categoryText = (TextView) ViewBindings.findChildViewById(root, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.platform_icon;
      ImageView platformIcon = (ImageView) ViewBindings.findChildViewById(root, id);
      if (platformIcon == null) {
        break missingId;
      }

      id = R.id.platform_text;
      TextView platformText = (TextView) ViewBindings.findChildViewById(root, id);
      if (platformText == null) {
        break missingId;
      }

      id = R.id.rating_text;
      TextView ratingText = (TextView) ViewBindings.findChildViewById(root, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.likes_text;
      TextView likesText = (TextView) ViewBindings.findChildViewById(root, id);
      if (likesText == null) {
        break missingId;
      }

      id = R.id.owner_actions;
      LinearLayout ownerActions = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (ownerActions == null) {
        break missingId;
      }

      id = R.id.guest_actions;
      LinearLayout guestActions = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (guestActions == null) {
        break missingId;
      }

      id = R.id.upvote_button;
      MaterialButton upvoteButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (upvoteButton == null) {
        break missingId;
      }

      id = R.id.downvote_button;
      MaterialButton downvoteButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (downvoteButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null views. The argument order must
      // match the constructor's, where many TextView slots would silently accept each other.
      return new ReviewItemBinding((CoordinatorLayout) root, appBar, content, coverImage, mediaTitleText, usernameText, dateText, categoryText, platformIcon, platformText, ratingText, likesText, ownerActions, guestActions, upvoteButton, downvoteButton, toolbar, recyclerView);
    }
    // getResourceName gives the full name in package:type/entry form, which is appended to the
    // message. The local string shares the label's name, which Java allows because labels live in
    // their own namespace.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Returns the same root that bind received, typed as CoordinatorLayout.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
