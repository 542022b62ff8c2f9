package app.util

import android.content.res.ColorStateList
import android.graphics.Color
import bindings.CommentItemBinding
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.work.data.ThemeAttrs
import ru.zenvavo.R
import ru.zenvavo.client.model.VoteData
import ui.comments.CommentEntry

// The vote buttons of a comment row (CommentItemBinding): the counts on the buttons, the user's own
// vote (1 up, 0 down) in the rating colour.

/** Shows [vote] on the comment row of [holder]. */
fun applyVote(holder: AdapterDelegateViewBindingViewHolder<*, *>, vote: VoteData) {
    val binding = holder.binding as CommentItemBinding
    val context = binding.root.context
    val positive = ThemeAttrs.resolveColor(context, R.attr.colorGreenApp)
    val negative = ThemeAttrs.resolveColor(context, R.attr.colorPrimaryAccent)
    val neutral = ThemeAttrs.resolveColor(context, R.attr.textColorAccent)
    binding.upvoteButton.text = vote.up.toString()
    binding.downvoteButton.text = vote.down.toString()
    binding.upvoteButton.iconTint = ColorStateList.valueOf(if (vote.user == 1) positive else neutral)
    binding.upvoteButton.backgroundTintList =
        if (vote.user == 1) ColorStateList.valueOf(positive).withAlpha(20) else ColorStateList.valueOf(Color.TRANSPARENT)
    binding.downvoteButton.iconTint = ColorStateList.valueOf(if (vote.user == 0) negative else neutral)
    binding.downvoteButton.backgroundTintList =
        if (vote.user == 0) ColorStateList.valueOf(negative).withAlpha(20) else ColorStateList.valueOf(Color.TRANSPARENT)
}

/** Shows the vote the user just gave (already written into the comment) before the server answers. */
fun markVotePending(holder: AdapterDelegateViewBindingViewHolder<*, *>) {
    val vote = (holder.item as CommentEntry).comment.voteData ?: return
    applyVote(holder, vote)
}
