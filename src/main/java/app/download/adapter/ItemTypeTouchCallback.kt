package app.download.adapter

import androidx.recyclerview.widget.K_2
import androidx.recyclerview.widget.RecyclerView
import app.list.ItemsAdapter

/**
 * A drag is allowed only when the dragged holder's view type is listed in viewTypes. A null
 * viewTypes allows every type.
 */
abstract class ItemTypeTouchCallback(
    adapter: ItemsAdapter,
    dragDirs: Int,
    val viewTypes: IntArray?,
) : K_2(dragDirs) {

    /**
     * @param current перетаскиваемый [RecyclerView.ViewHolder]
     * @param target [RecyclerView.ViewHolder], над которым проходит перетаскиваемый holder
     */
    final override fun a(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ) = viewTypes == null || current.itemViewType in viewTypes

    final override fun i(holder: RecyclerView.ViewHolder) {
    }
}
