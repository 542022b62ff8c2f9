/*
 * Puts back a sticky comment's vote state that VoteClickListener saved. Mode 0 writes the saved up
 * count and any other mode the saved down count. Both modes restore the user's previous vote and
 * rebind the vote views. The position field holds that count, not an adapter position, and nothing
 * happens when voteData is null.
 */
package app.reader.adapter2

import app.lifecycle.collect.BindingViewHolder
import app.work.data.ThemeAttrs
import ui.reader.adapter.StickyComment

internal class VoteUpdateAction(
    private val adapterDelegate: BindingViewHolder,
    private val position: Int,
    private val previousVote: Int?,
    private val mode: Int
) : () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                val data = (adapterDelegate.item as StickyComment).comment.voteData
                if (data != null) {
                    data.up = position
                    data.user = previousVote
                    ThemeAttrs.bindVoteViews(adapterDelegate, data)
                }
            }
            else -> {
                val data = (adapterDelegate.item as StickyComment).comment.voteData
                if (data != null) {
                    data.down = position
                    data.user = previousVote
                    ThemeAttrs.bindVoteViews(adapterDelegate, data)
                }
            }
        }
    }
}
