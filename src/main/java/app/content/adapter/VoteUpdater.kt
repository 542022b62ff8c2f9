/*
 * Writes saved vote values back into a comment row's item, then refreshes the row through
 * applyVote. Mode 0 restores the upvote count and any other mode the downvote count; both restore
 * the user's own vote.
 */
package app.content.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import app.util.applyVote
import ui.comments.CommentEntry

class VoteUpdater(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val count: Int,
    private val vote: Int?,
    private val mode: Int
) : () -> Unit {

    /**
     * When voteData is null, nothing is written and applyVote is not called.
     */
    override fun invoke() {
        when (mode) {
            0 -> {
                // voteUpUpdater
                (holder.item as CommentEntry).comment.voteData?.let { commentVote ->
                    commentVote.up = count
                    commentVote.user = vote
                    applyVote(holder, commentVote)
                }
            }
            else -> {
                // voteDownUpdater
                (holder.item as CommentEntry).comment.voteData?.let { commentVote ->
                    commentVote.down = count
                    commentVote.user = vote
                    applyVote(holder, commentVote)
                }
            }
        }
    }
}
