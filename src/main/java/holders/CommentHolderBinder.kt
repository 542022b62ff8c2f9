package holders

import app.util.applyVote
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.comments.CommentEntry

/**
 * The part of a comment list's row (bindings.CommentItemBinding, a CommentEntry) that
 * app.dispatch2.ItemBinder leaves to it: the vote buttons, with the comment's up and down counts
 * and the user's own vote, as the vote listeners redraw them.
 */
object CommentHolderBinder {
    @JvmStatic
    fun bind(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
        val vote = (holder.item as CommentEntry).comment.voteData ?: return
        applyVote(holder, vote)
    }
}
