/*
 * Wraps an item_post row and exposes its views as fields. It is built either by inflate, which
 * inflates the layout and optionally attaches it, or by bind on an existing tree. bind requires
 * eight views and throws naming the first one it cannot find. The constructor then copies some of
 * them into second fields under other names and looks up seven more views itself, with no check.
 * Code that uses either name of a view touches the same object, so state set through one is seen
 * through the other.
 */
package app.ui.binding;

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

import ru.zenvavo.R;
import ru.zenvavo.ui.widgets.NonScrollingTextView;

/**
 * A comment card of the user-content list (layout item_post): author, body text with its expand
 * button, and the vote, reply, replies and menu buttons. getRoot() returns the LinearLayout.
 */
public final class PostItemBinding implements ViewBinding {

    public final LinearLayout root;
    public final TextView authorView;
    public final NonScrollingTextView bodyText;
    public final MaterialButton expandButton;
    public final MaterialButton upvoteButton;
    public final MaterialButton downvoteButton;
    public final MaterialButton replyButton;
    public final MaterialButton repliesButton;
    public final MaterialButton menuButton;

    /** The row's views as app.dispatch2.ItemBinder kind 0 and DispatchRunnable kind 0 bind them: the name, text and read-more
     * button are the author view, body text and expand button above; the relation line, the own and others' action rows, the
     * date, avatar, score and the fade over folded text are found in the root by their ids. */
    public final TextView userName;
    public final NonScrollingTextView content;
    public final NonScrollingTextView textContent;
    public final MaterialButton buttonExpand;
    public final TextView relationLabel;
    public final LinearLayout ownActions;
    public final LinearLayout otherActions;
    public final TextView date;
    public final ShapeableImageView avatar;
    public final TextView score;
    public final FrameLayout frameGradient;

    /**
     * Receives only the eight checked views and derives everything else from them, so it relies on
     * root already containing the rest of the row.
     */
    public PostItemBinding(LinearLayout root, TextView authorView, NonScrollingTextView bodyText, MaterialButton expandButton, MaterialButton upvoteButton, MaterialButton downvoteButton, MaterialButton replyButton, MaterialButton repliesButton, MaterialButton menuButton) {
        this.root = root;
        this.authorView = authorView;
        this.bodyText = bodyText;
        this.expandButton = expandButton;
        this.upvoteButton = upvoteButton;
        this.downvoteButton = downvoteButton;
        this.replyButton = replyButton;
        this.repliesButton = repliesButton;
        this.menuButton = menuButton;
        // These four fields hold the very same objects as authorView, bodyText and expandButton;
        // content and textContent are both the body text.
        this.userName = authorView;
        this.content = bodyText;
        this.textContent = bodyText;
        this.buttonExpand = expandButton;
        // These lookups use plain findViewById on the root and are not checked, so each field is
        // null when item_post has no view with that id, and readers of them must allow for null.
        this.relationLabel = root.findViewById(R.id.relation_label);
        this.ownActions = root.findViewById(R.id.own_actions);
        this.otherActions = root.findViewById(R.id.other_actions);
        this.date = root.findViewById(R.id.date);
        this.avatar = root.findViewById(R.id.avatar);
        this.score = root.findViewById(R.id.score);
        this.frameGradient = root.findViewById(R.id.frame_gradient);
    }

    /**
     * attachToParent true needs a non-null parent, since addView is called on it; inflating with
     * false and adding afterwards keeps the inflater from returning the parent instead of the row.
     */
    public static PostItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_post, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each nested check runs only if the previous view was found, so id keeps the id of the first
     * missing view when control falls out to the throw.
     */
    public static PostItemBinding bind(View rootView) {
        int id = R.id.author_view;
        TextView authorView = ViewBindings.findChildViewById(rootView, id);
        if (authorView != null) {
            id = R.id.body_text;
            NonScrollingTextView bodyText = ViewBindings.findChildViewById(rootView, id);
            if (bodyText != null) {
                id = R.id.expand_button;
                MaterialButton expandButton = ViewBindings.findChildViewById(rootView, id);
                if (expandButton != null) {
                    id = R.id.upvote_button;
                    MaterialButton upvoteButton = ViewBindings.findChildViewById(rootView, id);
                    if (upvoteButton != null) {
                        id = R.id.downvote_button;
                        MaterialButton downvoteButton = ViewBindings.findChildViewById(rootView, id);
                        if (downvoteButton != null) {
                            id = R.id.reply_button;
                            MaterialButton replyButton = ViewBindings.findChildViewById(rootView, id);
                            if (replyButton != null) {
                                id = R.id.replies_button;
                                MaterialButton repliesButton = ViewBindings.findChildViewById(rootView, id);
                                if (repliesButton != null) {
                                    id = R.id.menu_button;
                                    MaterialButton menuButton = ViewBindings.findChildViewById(rootView, id);
                                    if (menuButton != null) {
                                        // The root is cast to LinearLayout, so a different root
                                        // type in item_post fails here with ClassCastException.
                                        return new PostItemBinding((LinearLayout) rootView, authorView, bodyText, expandButton, upvoteButton, downvoteButton, replyButton, repliesButton, menuButton);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: with author_view present but body_text absent, id is R.id.body_text here and
        // the NullPointerException message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    public final View getRoot() {
        return root;
    }
}
