package app.chapters.ui

import androidx.lifecycle.LifecycleOwner
import app.comments2.ChapterActions
import app.download.adapter.ItemDiffCallback
import app.lifecycle.collect.ViewBindingFactory
import app.reader.chapters.ChapterListItem
import app.ui.delegates4.DelegateBinder
import r4.d_2
import app.adapter2.c_2
import app.touch.e_2
import java.util.concurrent.ConcurrentHashMap

/**
 * Adapter for the chapter list, with diffing and download callbacks.
 */
internal class ChapterListAdapter(
    selectionEnabled: Boolean,
    actionHandler: ChapterActions,
    stateHolder: LifecycleOwner,
    downloadCallbacks: ConcurrentHashMap<*, *>,
) : d_2<ChapterListItem>(
    ItemDiffCallback(24),
    c_2(ViewBindingFactory(13), ItemTypePredicate(3, 1), DelegateBinder(8), BindingFactory.BRANCH_FACTORY),
    c_2(ViewBindingFactory(11), ItemTypePredicate(3, 2), DelegateBinder(7), BindingFactory.CONTENT_FACTORY),
) {
    /**
     * Reading this before it is assigned throws, because it is lateinit.
     */
    lateinit var selectionTracker: e_2

    @JvmField
    var selectionMode = false

    /**
     * Both chapter delegates share the action handler, the state holder, this adapter and the
     * download callback map. Only the first one receives selectionEnabled.
     */
    init {
        j.b(ChapterItemDelegate(selectionEnabled, actionHandler, stateHolder, this, downloadCallbacks))
        j.b(ChapterItemDelegate(actionHandler, stateHolder, this, downloadCallbacks))
    }
}
