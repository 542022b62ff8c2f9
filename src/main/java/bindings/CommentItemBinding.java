package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
    }

    public static CommentItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_comment_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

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
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
