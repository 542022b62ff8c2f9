/*
 * Limits ItemTouchHelper to dragging, with swipe directions set to zero, and allows a drop only
 * when viewTypes is null or contains the dragged holder's view type.
 */
package app.download.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

abstract class ItemTypeTouchCallback(
    adapter: RecyclerView.Adapter<*>,
    dragDirs: Int,
    val viewTypes: IntArray?,
) : ItemTouchHelper.SimpleCallback(dragDirs, 0) {

    /**
     * @param current перетаскиваемый [RecyclerView.ViewHolder]
     * @param target [RecyclerView.ViewHolder], над которым проходит перетаскиваемый holder
     */
    final override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ) = viewTypes == null || current.itemViewType in viewTypes

    /**
     * Left empty because no swipe direction is enabled.
     */
    final override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {
    }
}
