/*
 * Handles up and down vote taps on a comment row: mode 0 is an upvote and any other mode a
 * downvote. A tap changes the item's counts at once, then asks the presenter for the vote dialog.
 * It hands over a VoteUpdater built from the values saved before the change, so those values can
 * be written back.
 */
package app.content.adapter

import android.view.View
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import androidx.lifecycle.MutableLiveData
import app.comments.ui.CommentActions
import app.util.markVotePending
import ui.comments.CommentEntry

class VoteClickListener2(
    private val presenter: CommentActions,
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val onVoteResult: MutableLiveData<Boolean>,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // onUpClick
                if (presenter.isCommentOwned((holder.item as CommentEntry).comment)) {
                    // These are read before the edit below and are the values the VoteUpdater
                    // writes back.
                    val oldUser = (holder.item as CommentEntry).comment.voteData?.user
                    val oldUp = (holder.item as CommentEntry).comment.voteData?.up ?: 0
                    (holder.item as CommentEntry).comment.voteData?.let { vote ->
                        if (vote.user == 0) vote.down--
                        vote.up = if (vote.user == 1) vote.up - 1 else vote.up + 1
                        // Example: up 5, down 2, user 0 becomes up 6, down 1, user 1; a second up
                        // tap on user 1 gives up 5 and user null.
                        vote.user = if (vote.user == 1) null else 1
                    }
                    markVotePending(holder)
                    presenter.showVoteDialog(
                        (holder.item as CommentEntry).comment.id, 1,
                        onVoteResult,
                        VoteUpdater(holder, oldUp, oldUser, 0),
                        ItemBinder(holder, 2)
                    )
                }
            }
            else -> {
                // onDownClick
                if (presenter.isCommentOwned((holder.item as CommentEntry).comment)) {
                    val oldUser = (holder.item as CommentEntry).comment.voteData?.user
                    val oldDown = (holder.item as CommentEntry).comment.voteData?.down ?: 0
                    (holder.item as CommentEntry).comment.voteData?.let { vote ->
                        if (vote.user == 1) vote.up--
                        vote.down = if (vote.user == 0) vote.down - 1 else vote.down + 1
                        // This mirrors the up case: user 1 moves to 0 with up one lower and down
                        // one higher, and a repeat tap on 0 clears the user vote.
                        vote.user = if (vote.user == 0) null else 0
                    }
                    markVotePending(holder)
                    presenter.showVoteDialog(
                        (holder.item as CommentEntry).comment.id, 0,
                        onVoteResult,
                        VoteUpdater(holder, oldDown, oldUser, 1),
                        ItemBinder(holder, 3)
                    )
                }
            }
        }
    }
}
