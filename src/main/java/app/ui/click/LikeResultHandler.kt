package app.ui.click

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.reader.adapter.EndTitle
import viewutils.ViewUtils

/**
 * Gets the outcome of a like sent after the row flipped it at once. Kind 1 (the reader's chapter
 * end row): on success the row keeps the new state; on failure it goes back to [wasLiked] and
 * [likesCount] and is redrawn.
 */
class LikeResultHandler(
    private val holder: AdapterDelegateViewBindingViewHolder<*, *>,
    private val wasLiked: Boolean,
    private val likesCount: Int,
    private val kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        when (kind) {
            1 -> if (!success) {
                val item = holder.item as EndTitle
                item.isLiked = wasLiked
                item.likesCount = likesCount
                ViewUtils.updateLikes(holder)
            }
        }
    }
}
