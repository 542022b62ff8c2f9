package app.bookmarks4

import events.ListEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 forwards events to the fragment, any other mode submits the folder list.
class ListCollector(scope: CoroutineScope, private val fragment: BookmarkFoldersFragment, private val mode: Int) : FlowCollector<Any?> {

    /**
     * Unchecked casts: a value of the wrong type, or a null adapter in mode 1, throws.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> fragment.handleEvent(value as ListEvent)
            else -> fragment.adapter!!.submitList(value as List<FolderUi>)
        }
    }
}
