/*
 * Handles a click on a sticky comment's vote buttons: mode 0 upvotes, and any other mode
 * downvotes. Once checkCanRate passes, it saves the user's prior vote and one count. It then
 * changes the comment's voteData in place and redraws the vote views, so the change shows before
 * rateComment is called. The matching VoteUpdateAction carries the saved values so they can be put
 * back.
 */
package app.reader.adapter2

import android.view.View
import app.lifecycle.collect.BindingViewHolder
import app.lifecycle.collect.ReaderItemBinder
import app.ui.BaseCommentPresenter
import androidx.lifecycle.MutableLiveData
import app.work.data.ThemeAttrs
import ui.reader.adapter.StickyComment

class VoteClickListener(
    private val presenter: BaseCommentPresenter,
    private val adapterDelegate: BindingViewHolder,
    private val callback: MutableLiveData<Boolean>,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                if (presenter.checkCanRate((adapterDelegate.item as StickyComment).comment)) {
                    val previousVote = (adapterDelegate.item as StickyComment).comment.voteData?.user
                    // Saved before the change; a null voteData saves 0 and null, and then nothing
                    // is changed locally.
                    val previousUp = (adapterDelegate.item as StickyComment).comment.voteData?.up ?: 0
                    val vote = (adapterDelegate.item as StickyComment).comment.voteData
                    if (vote != null) {
                        // an existing downvote is taken back before the upvote toggles
                        if (vote.user == 0) {
                            vote.down--
                        }
                        // Example: up 5, down 2, user 0 becomes down 1, up 6, user 1; a second
                        // click then gives up 5 and user null, taking the upvote back.
                        vote.up = if (vote.user != 1) vote.up + 1 else vote.up - 1
                        vote.user = if (vote.user != 1) 1 else null
                    }
                    ThemeAttrs.updateVoteViews(adapterDelegate)
                    // 1 is sent as the vote value here; VoteUpdateAction mode 0 gets the saved up
                    // count and prior vote.
                    presenter.rateComment(
                        (adapterDelegate.item as StickyComment).commentId,
                        (adapterDelegate.item as StickyComment).comment.id,
                        1,
                        callback,
                        VoteUpdateAction(adapterDelegate, previousUp, previousVote, 0),
                        ReaderItemBinder(adapterDelegate, 19)
                    )
                }
            }
            else -> {
                if (presenter.checkCanRate((adapterDelegate.item as StickyComment).comment)) {
                    val previousVote = (adapterDelegate.item as StickyComment).comment.voteData?.user
                    val previousDown = (adapterDelegate.item as StickyComment).comment.voteData?.down ?: 0
                    val vote = (adapterDelegate.item as StickyComment).comment.voteData
                    if (vote != null) {
                        // an existing upvote is taken back before the downvote toggles
                        if (vote.user == 1) {
                            vote.up--
                        }
                        // Example: up 5, down 2, user 1 becomes up 4, down 3, user 0; a second
                        // click gives down 2 and user null.
                        vote.down = if (vote.user != 0) vote.down + 1 else vote.down - 1
                        vote.user = if (vote.user != 0) 0 else null
                    }
                    ThemeAttrs.updateVoteViews(adapterDelegate)
                    // 0 is sent as the vote value here; VoteUpdateAction mode 1 gets the saved
                    // down count, not the up count.
                    presenter.rateComment(
                        (adapterDelegate.item as StickyComment).commentId,
                        (adapterDelegate.item as StickyComment).comment.id,
                        0,
                        callback,
                        VoteUpdateAction(adapterDelegate, previousDown, previousVote, 1),
                        ReaderItemBinder(adapterDelegate, 20)
                    )
                }
            }
        }
    }
}
