package app.comments.ui

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ui.comments.Comment2

/**
 * The scroll that [ScrollRunnable] queues on the list's layout manager: once a layout has
 * completed, brings the comment whose id is [itemId] to the top of [recyclerView]. Nothing moves
 * when the list no longer holds it.
 */
class ScrollToItemFunction(
    private val adapter: AsyncListDifferDelegationAdapter<*>,
    private val recyclerView: RecyclerView,
    private val itemId: Long
) : (RecyclerView.State) -> Unit {
    override fun invoke(state: RecyclerView.State) {
        val index = adapter.items.indexOfFirst { it is Comment2 && it.id == itemId }
        if (index >= 0) {
            (recyclerView.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(index, 0)
                ?: recyclerView.scrollToPosition(index)
        }
    }
}
