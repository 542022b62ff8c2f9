/*
 * Wraps a comment row's views so the list's binders reach them by field instead of looking them up
 * on each bind. inflate builds the row without attaching it, and then bind finds thirteen required
 * views and throws if any is absent. The constructor stores those views and fills the other fields
 * by plain id lookups in the root. Several fields are second names for one view: userName is
 * author, moreButton is menuButton, and content and textContent are text. A binder that writes
 * through one name therefore changes what another name reads.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.imageview.ShapeableImageView;

import ru.zenvavo.ui.widgets.NonScrollingTextView;
import ru.zenvavo.R;

/**
 * A comment row (layout item_comment_row): avatar and author, the comment text, and the menu, reply, replies, reaction, vote, expand, collapse and edit buttons. getRoot() returns the LinearLayout.
 */
public final class CommentItemBinding implements ViewBinding {

    /**
     * This is the field getRoot returns, and bind casts the root to LinearLayout to fill it. The
     * layout's root must therefore be a LinearLayout, or bind fails with a ClassCastException.
     */
    public final LinearLayout root;
    public final ShapeableImageView avatar;
    public final TextView author;
    public final NonScrollingTextView text;
    public final MaterialButton menuButton;
    public final MaterialButton replyButton;
    public final MaterialButton repliesButton;
    public final MaterialButton reactionButton;
    public final MaterialButton upvoteButton;
    public final MaterialButton downvoteButton;
    public final MaterialButton expandButton;
    public final MaterialButton collapseButton;
    public final MaterialButton editButton;

    /** The row's views as app.dispatch2.ItemBinder's comment branch binds them: the card (indented by the reply depth) with its
     * header (name, date, pinned badge, more button), the text bubble and its body, and the footer of buttons under the card;
     * the name, text and more button are the author, text and menu button above. Found in the root by their ids. */
    public final LinearLayout card;
    public final TextView userName;
    public final TextView date;
    public final View pinnedBadge;
    public final MaterialButton moreButton;
    public final FrameLayout bubble;
    public final LinearLayout body;
    public final NonScrollingTextView content;
    public final LinearLayout footer;

    /** The text, its read-more button and the fade over the folded text's last lines as app.dispatch2.DispatchRunnable kind 20
     * lays them out (the button shows when the text runs past six lines) and ItemBinder labels the button. The read-more
     * button is not expandButton: SwitchingCallback 22 makes expandButton open the comment form (ToggleClickListener 5). */
    public final NonScrollingTextView textContent;
    public final MaterialButton buttonExpand;
    public final FrameLayout frameGradient;

    public CommentItemBinding(LinearLayout root,
            ShapeableImageView avatar,
            TextView author,
            NonScrollingTextView text,
            MaterialButton menuButton,
            MaterialButton replyButton,
            MaterialButton repliesButton,
            MaterialButton reactionButton,
            MaterialButton upvoteButton,
            MaterialButton downvoteButton,
            MaterialButton expandButton,
            MaterialButton collapseButton,
            MaterialButton editButton) {
        this.root = root;
        this.avatar = avatar;
        this.author = author;
        this.text = text;
        this.menuButton = menuButton;
        this.replyButton = replyButton;
        this.repliesButton = repliesButton;
        this.reactionButton = reactionButton;
        this.upvoteButton = upvoteButton;
        this.downvoteButton = downvoteButton;
        this.expandButton = expandButton;
        this.collapseButton = collapseButton;
        this.editButton = editButton;
        // Unlike bind's lookups, these have no null check. When the layout has no view with the
        // id, findViewById returns null and the field stays null. So card, date, pinnedBadge,
        // bubble, body and footer can be null without any error at bind time.
        this.card = root.findViewById(R.id.card);
        // These are aliases, not new views: userName, moreButton, content and textContent share
        // the objects passed in as author, menuButton and text.
        this.userName = author;
        this.date = root.findViewById(R.id.date);
        this.pinnedBadge = root.findViewById(R.id.pinned_badge);
        this.moreButton = menuButton;
        this.bubble = root.findViewById(R.id.bubble);
        this.body = root.findViewById(R.id.body);
        this.content = text;
        this.footer = root.findViewById(R.id.footer);
        this.textContent = text;
        // Found by id like card above, so this is null on a layout without read_more_button.
        // Binders that touch it or frameGradient rely on the layout having both ids.
        this.buttonExpand = root.findViewById(R.id.read_more_button);
        this.frameGradient = root.findViewById(R.id.frame_gradient);
    }

    /**
     * Inflating with attachToParent false gives the row the parent's layout params without adding
     * it; addView then adds it only when asked. bind runs in both cases, so a missing required
     * view throws even after the row was added.
     */
    public static CommentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_comment_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks the thirteen required views one after another in a fixed order and builds the binding
     * only when all are found. id always holds the last id tried, so on failure it names the first
     * missing view. Example: with avatar and author present but text absent, the checks stop with
     * id equal to R.id.text, and the message names that resource.
     */
    public static CommentItemBinding bind(View rootView) {
        int id = R.id.avatar;
        ShapeableImageView avatar = ViewBindings.findChildViewById(rootView, id);
        if (avatar != null) {
            id = R.id.author;
            TextView author = ViewBindings.findChildViewById(rootView, id);
            if (author != null) {
                id = R.id.text;
                NonScrollingTextView text = ViewBindings.findChildViewById(rootView, id);
                if (text != null) {
                    id = R.id.menu_button;
                    MaterialButton menuButton = ViewBindings.findChildViewById(rootView, id);
                    if (menuButton != null) {
                        id = R.id.reply_button;
                        MaterialButton replyButton = ViewBindings.findChildViewById(rootView, id);
                        if (replyButton != null) {
                            id = R.id.replies_button;
                            MaterialButton repliesButton = ViewBindings.findChildViewById(rootView, id);
                            if (repliesButton != null) {
                                id = R.id.reaction_button;
                                MaterialButton reactionButton = ViewBindings.findChildViewById(rootView, id);
                                if (reactionButton != null) {
                                    id = R.id.upvote_button;
                                    MaterialButton upvoteButton = ViewBindings.findChildViewById(rootView, id);
                                    if (upvoteButton != null) {
                                        id = R.id.downvote_button;
                                        MaterialButton downvoteButton = ViewBindings.findChildViewById(rootView, id);
                                        if (downvoteButton != null) {
                                            id = R.id.expand_button;
                                            MaterialButton expandButton = ViewBindings.findChildViewById(rootView, id);
                                            if (expandButton != null) {
                                                id = R.id.collapse_button;
                                                MaterialButton collapseButton = ViewBindings.findChildViewById(rootView, id);
                                                if (collapseButton != null) {
                                                    id = R.id.edit_button;
                                                    MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
                                                    if (editButton != null) {
                                                        // Reached only when all thirteen lookups succeed.
                                                        // The constructor then does its own id lookups for
                                                        // the optional views.
                                                        return new CommentItemBinding((LinearLayout) rootView, avatar, author, text, menuButton, replyButton, repliesButton, reactionButton, upvoteButton, downvoteButton, expandButton, collapseButton, editButton);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from whichever check failed. getResourceName turns the numeric id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown at bind time, so a layout that lacks a required view fails when the row is
        // created rather than later, when a field is first used.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        // Returns the same LinearLayout that bind cast from rootView.
        return root;
    }
}
