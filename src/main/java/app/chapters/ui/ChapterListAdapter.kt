/*
 * Shows chapter list items in a RecyclerView, computing list changes through AsyncListDiffer with
 * ItemDiffCallback(24) and routing each item to an adapter delegate. The two constructor delegates
 * are chosen by ItemTypePredicate kinds 1 and 2, so they take BranchQuery and ChapterGroupItem
 * entries; two ChapterItemDelegate instances are added in init. Those delegates receive the
 * adapter itself, so they can reach selectionTracker and selectionMode while rows stay bound.
 */
package app.chapters.ui

import androidx.lifecycle.LifecycleOwner
import app.comments2.ChapterActions
import app.download.adapter.ItemDiffCallback
import app.lifecycle.collect.ViewBindingFactory
import app.reader.chapters.ChapterItemState as ChapterListItem
import app.ui.delegates4.DelegateBinder
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import androidx.viewbinding.ViewBinding
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import app.ui.delegates4.adapterDelegateViewBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import androidx.recyclerview.selection.SelectionTracker
import java.util.concurrent.ConcurrentHashMap
import app.download.callback.DownloadCallbackHolder

/**
 * Adapter for the chapter list, with diffing and download callbacks.
 */
class ChapterListAdapter(
    selectionEnabled: Boolean,
    actionHandler: ChapterActions,
    stateHolder: LifecycleOwner,
    downloadCallbacks: ConcurrentHashMap<Int, DownloadCallbackHolder>,
) : AsyncListDifferDelegationAdapter<ChapterListItem>(
    ItemDiffCallback(24) as DiffUtil.ItemCallback<ChapterListItem>,
    adapterDelegateViewBinding<ChapterListItem, ChapterListItem, ViewBinding>(ViewBindingFactory(13), ItemTypePredicate(3, 1), BindingFactory.BRANCH_FACTORY, DelegateBinder(8)),
    adapterDelegateViewBinding<ChapterListItem, ChapterListItem, ViewBinding>(ViewBindingFactory(11), ItemTypePredicate(3, 2), BindingFactory.CONTENT_FACTORY, DelegateBinder(7)),
) {
    /**
     * Null until the chapters tab sets up selection (local versions only); the rows then bind without it.
     */
    var selectionTracker: SelectionTracker<Long>? = null

    @JvmField
    var selectionMode = false

    init {
        // The first delegate also gets selectionEnabled; both share the action handler, lifecycle
        // owner, this adapter and the download-callback map.
        delegatesManager.addDelegate(ChapterItemDelegate(selectionEnabled, actionHandler, stateHolder, this, downloadCallbacks) as AdapterDelegate<List<ChapterListItem>>)
        delegatesManager.addDelegate(ChapterItemDelegate(actionHandler, stateHolder, this, downloadCallbacks) as AdapterDelegate<List<ChapterListItem>>)
    }
}
