/*
 * ItemMoveCallback lets rows of view type 16 be dragged in any direction. It reports a move to the
 * optional handler as (badge, from position, to position), but only when both rows are Cards with
 * the same badge. lastPosition blocks repeat reports while the row stays over the same target, and
 * clearView resets it when the drag ends.
 */
package app.ui.delegates4

import androidx.recyclerview.widget.ItemTouchHelper.DOWN
import androidx.recyclerview.widget.ItemTouchHelper.LEFT
import androidx.recyclerview.widget.ItemTouchHelper.RIGHT
import androidx.recyclerview.widget.ItemTouchHelper.UP
import androidx.recyclerview.widget.RecyclerView
import app.collection.edit.CollectionMoveHandler
import app.download.adapter.ItemTypeTouchCallback
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder

class ItemMoveCallback(
        collectionAdapter: CollectionAdapter,
        private val callback: CollectionMoveHandler?
) : ItemTypeTouchCallback(collectionAdapter, UP or DOWN or LEFT or RIGHT, intArrayOf(16)) {

    private var lastPosition = -1

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        lastPosition = -1
    }

    /**
     * Example: a card at position 2 dragged over one at position 5, both with badge 1, calls the
     * handler with (1, 2, 5) and returns true. Hovering over 5 again returns false. The adapter
     * list itself is not changed here.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        if (viewHolder.itemViewType in viewTypes!! && target.itemViewType in viewTypes!!) {
            val targetItem = (target as? AdapterDelegateViewBindingViewHolder<*, *>)?.item as? Card
            val prevItem = (viewHolder as? AdapterDelegateViewBindingViewHolder<*, *>)?.item as? Card
            if (targetItem != null && prevItem != null) {
                if (targetItem.badge == prevItem.badge && lastPosition != targetItem.position) {
                    lastPosition = targetItem.position
                    callback?.invoke(targetItem.badge, prevItem.position, targetItem.position)
                    return true
                }
            }
        }
        return false
    }
}
