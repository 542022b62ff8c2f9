package app.download.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import app.download4.LibrarySearchFragment
import app.ui.binding.ChapterBinding
import app.ui.binding.ImageTextBinding
import app.ui.binding.ProgressSpinnerBinding
import app.ui.binding.TextViewBinding
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import info.DownloadInfo
import items.LoadingItem
import java.util.TreeMap

/**
 * The list of the downloads screen: running and queued downloads (reordered by dragging their
 * handle), section headers, downloaded titles, messages and the loading row.
 *
 * [isArchiveAdjacent] says whether the queue may be reordered now, [onDelete] runs when a drag
 * starts, [onResume] for each step of it (from and to holder) and [onPause] when it ends.
 */
class ItemSorter(
    view: LibrarySearchFragment,
    downloadInfoProvider: TreeMap<Int, DownloadInfo>,
    private val isArchiveAdjacent: () -> Any,
    private val onDelete: () -> Any,
    private val onPause: () -> Any,
    private val onResume: (Any?, Any?) -> Unit,
) : AsyncListDifferDelegationAdapter<Any>(ItemDiffCallback(0)) {

    val touchHelper: ItemTouchHelper = ItemTouchHelper(
        object : ItemTypeTouchCallback(this, ItemTouchHelper.UP or ItemTouchHelper.DOWN, intArrayOf(ACTIVE_DOWNLOAD)) {
            // Drags start from the row's handle (ActiveDownloadViewHolder), not by long press.
            override fun isLongPressDragEnabled(): Boolean = false

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder,
            ): Boolean {
                if (isArchiveAdjacent() != true || target.itemViewType != ACTIVE_DOWNLOAD) return false
                onResume(viewHolder, target)
                notifyItemMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
                return true
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) onDelete()
            }

            override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
                super.clearView(recyclerView, viewHolder)
                onPause()
            }
        },
    )

    init {
        // The order fixes the view types: the running downloads are type 0 (ACTIVE_DOWNLOAD).
        delegatesManager
            .addDelegate(DownloadAdapterDelegate(touchHelper, view, downloadInfoProvider) as com.hannesdorfmann.adapterdelegates4.AdapterDelegate<List<Any>>)
            .addDelegate(
                adapterDelegateViewBinding<ModelItem, Any, ChapterBinding>(
                    { inflater, parent -> BindingInflater(3).invoke(inflater, parent) as ChapterBinding },
                    TypeMatcher(0),
                    ParentInflater.first,
                ) { ListenerAction(view, 1).invoke(this) },
            )
            .addDelegate(
                adapterDelegateViewBinding<NamedIndexItem, Any, ImageTextBinding>(
                    { inflater, parent -> BindingInflater(4).invoke(inflater, parent) as ImageTextBinding },
                    TypeMatcher(4),
                    ParentInflater.second,
                ) { DelegateBindingAction(1).invoke(this) },
            )
            .addDelegate(
                adapterDelegateViewBinding<StringItem, Any, TextViewBinding>(
                    { inflater, parent -> BindingInflater(23).invoke(inflater, parent) as TextViewBinding },
                    TypeMatcher(1),
                    ParentInflater.third,
                ) { DelegateBindingAction(0).invoke(this) },
            )
            .addDelegate(
                adapterDelegateViewBinding<LoadingItem, Any, ProgressSpinnerBinding>(
                    { inflater, parent -> BindingInflater(6).invoke(inflater, parent) as ProgressSpinnerBinding },
                    { item, _, _ -> item is LoadingItem },
                    ParentInflater.fourth,
                ) {},
            )
    }

    /** The adapter's list state (its current rows are [getItems]). */
    val state: ItemSorter get() = this

    /** Shows [list] (diffed against the current rows). */
    fun submitList(list: List<Any>) {
        items = list
    }

    companion object {
        const val ACTIVE_DOWNLOAD = 0
    }
}
