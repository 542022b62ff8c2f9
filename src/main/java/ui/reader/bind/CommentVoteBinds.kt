package ui.reader.bind

import app.lifecycle.collect.BindingViewHolder
import ru.zenvavo.client.model.VoteData

/**
 * Shows a comment's new [vote] (its buttons and counters): the row is bound again with the vote
 * as the payload; a holder no longer in the list is left alone.
 */
fun BindingViewHolder.bindCommentVotes(vote: VoteData) {
    val position = bindingAdapterPosition
    if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
        bindingAdapter?.notifyItemChanged(position, vote)
    }
}
