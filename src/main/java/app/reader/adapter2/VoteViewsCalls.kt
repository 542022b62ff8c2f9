package app.reader.adapter2

import app.lifecycle.collect.BindingViewHolder
import app.work.data.ThemeAttrs
import bindings.CommentItemBinding
import ru.zenvavo.client.model.VoteData
import ui.reader.adapter.StickyComment

// The vote buttons of a pinned comment row (bindings.CommentItemBinding), as its vote listeners
// redraw them.

/** Shows [data]'s counts on the row's vote buttons, the user's own vote selected. */
fun ThemeAttrs.bindVoteViews(holder: BindingViewHolder, data: VoteData?) {
    val binding = holder.binding as CommentItemBinding
    binding.upvoteButton.text = (data?.up ?: 0).toString()
    binding.downvoteButton.text = (data?.down ?: 0).toString()
    binding.upvoteButton.isSelected = data?.user == 1
    binding.downvoteButton.isSelected = data?.user == 0
}

/** Redraws the vote buttons from the row's comment after a vote was flipped on it. */
fun ThemeAttrs.updateVoteViews(holder: BindingViewHolder) =
    bindVoteViews(holder, (holder.item as StickyComment).comment.voteData)
