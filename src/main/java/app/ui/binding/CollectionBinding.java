/*
 * Gives typed access to the collection screen's views, so its fragment can fill the author row,
 * wire the action, favorite, vote, comments, report and menu buttons, and feed the block list.
 * inflate creates fragment_collection, optionally adds it to parent, and passes the root to bind.
 * bind finds fourteen children in order and throws, naming the first missing id. The constructor
 * only stores what bind found, and getRoot returns the coordinator layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import ru.zenvavo.R;

/**
 * Binding of fragment_collection: the collection screen - its toolbar with the menu button, the author row, the follow,
 * vote, comments and report buttons, and the list of the collection's blocks.
 */
public final class CollectionBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final MaterialToolbar layoutToolbar;

  @NonNull
  public final MaterialButton menuButton;

  @NonNull
  public final LinearLayout userContainer;

  /**
   * The FrameLayout with id avatar_view is a different view from avatarImage, and the two are
   * looked up separately.
   */
  @NonNull
  public final FrameLayout avatarView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView usernameView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final MaterialButton favoriteButton;

  /**
   * votesButton is looked up separately from voteUpButton and voteDownButton, so all three must
   * exist in the layout for bind to succeed.
   */
  @NonNull
  public final MaterialButton votesButton;

  @NonNull
  public final MaterialButton voteUpButton;

  @NonNull
  public final MaterialButton voteDownButton;

  @NonNull
  public final MaterialButton commentsButton;

  @NonNull
  public final MaterialButton reportButton;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The fifteen views arrive in the same order bind passes them. Many are MaterialButtons side by
   * side, so a swapped argument would compile without warning.
   */
  public CollectionBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialToolbar layoutToolbar, @NonNull MaterialButton menuButton, @NonNull LinearLayout userContainer, @NonNull FrameLayout avatarView, @NonNull ImageView avatarImage, @NonNull TextView usernameView, @NonNull MaterialButton actionButton, @NonNull MaterialButton favoriteButton, @NonNull MaterialButton votesButton, @NonNull MaterialButton voteUpButton, @NonNull MaterialButton voteDownButton, @NonNull MaterialButton commentsButton, @NonNull MaterialButton reportButton, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.layoutToolbar = layoutToolbar;
    this.menuButton = menuButton;
    this.userContainer = userContainer;
    this.avatarView = avatarView;
    this.avatarImage = avatarImage;
    this.usernameView = usernameView;
    this.actionButton = actionButton;
    this.favoriteButton = favoriteButton;
    this.votesButton = votesButton;
    this.voteUpButton = voteUpButton;
    this.voteDownButton = voteDownButton;
    this.commentsButton = commentsButton;
    this.reportButton = reportButton;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static CollectionBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root, not parent. addView then attaches it
    // only when asked, and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionBinding bind(@NonNull View root) {
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // names that view for the message below.
    int id;
    missingId: {
      // findChildViewById searches only the descendants of root, so the toolbar must sit inside
      // the root rather than be the root.
      id = R.id.layout_toolbar;
      MaterialToolbar layoutToolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, id);
      if (layoutToolbar == null) {
        break missingId;
      }

      id = R.id.menu_button;
      MaterialButton menuButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.user_container;
      LinearLayout userContainer = (LinearLayout) ViewBindings.findChildViewById(root, id);
      if (userContainer == null) {
        break missingId;
      }

      id = R.id.avatar_view;
      FrameLayout avatarView = (FrameLayout) ViewBindings.findChildViewById(root, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(root, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.username_view;
      TextView usernameView = (TextView) ViewBindings.findChildViewById(root, id);
      if (usernameView == null) {
        break missingId;
      }

      id = R.id.action_button;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      MaterialButton favoriteButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.votes_button;
      MaterialButton votesButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (votesButton == null) {
        break missingId;
      }

      id = R.id.vote_up_button;
      MaterialButton voteUpButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (voteUpButton == null) {
        break missingId;
      }

      id = R.id.vote_down_button;
      MaterialButton voteDownButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (voteDownButton == null) {
        break missingId;
      }

      id = R.id.comments_button;
      MaterialButton commentsButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (commentsButton == null) {
        break missingId;
      }

      id = R.id.report_button;
      MaterialButton reportButton = (MaterialButton) ViewBindings.findChildViewById(root, id);
      if (reportButton == null) {
        break missingId;
      }

      // The list is looked up under recyclerView, written in camel case unlike the other ids here,
      // so renaming it in the layout means changing this line.
      id = R.id.recyclerView;
      RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(root, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeed. The root must be a CoordinatorLayout, or
      // this cast throws ClassCastException.
      return new CollectionBinding((CoordinatorLayout) root, layoutToolbar, menuButton, userContainer, avatarView, avatarImage, usernameView, actionButton, favoriteButton, votesButton, voteUpButton, voteDownButton, commentsButton, reportButton, recyclerView);
    }
    // Lookups stop at the first null. With both menu_button and report_button absent, the message
    // names menu_button, and report_button is reported only after that one is restored.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
