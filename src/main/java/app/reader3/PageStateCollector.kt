/*
 * Applies reader flow values to the fragment in three modes. Mode 0 rebuilds the adapter's list
 * from new items, mode 1 rebuilds the items on a changed value, and other modes reload the view
 * model. stateRef carries state between emissions: mode 0 reads a saved ReaderUIState from it and
 * then clears it, while the other modes store the last value they saw.
 */
package app.reader3

import app.reader3.ReaderScrollRunnable as FetchByCategoryContinuation

import android.view.View
import app.ui.binding.ProgressListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlin.jvm.internal.Ref
import ru.zenvavo.ui.reader.ReaderUIState
import ui.reader.adapter.BookPageItem
import ui.reader.adapter.EmptyItem2
import ui.reader.adapter.ReaderItem

class PageStateCollector(
    scope: CoroutineScope,
    val stateRef: Ref.ObjectRef<Any?>,
    val fragment: BookReaderFragment,
    val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val obj2 = value as List<ReaderItem>?
                if (obj2 != null) {
                    val saved = stateRef.element as ReaderUIState?
                    // A saved state is only reused while it still carries a position
                    val state = if (saved != null && saved.position != null) saved else fragment.viewModel.uiState.value
                    // Without a binding, or while the fragment is not added, the list is left
                    // alone, but the saved state is still cleared below.
                    if (fragment.hasBinding() && fragment.isAdded()) {
                        val oldFirst = fragment.adapter!!.items?.firstOrNull()
                        val newFirst = obj2.firstOrNull()
                        val sameType = oldFirst?.javaClass == newFirst?.javaClass
                        // contains is true when the new first item is not EmptyItem2 and it either
                        // matches the old first item's class or replaces an EmptyItem2. For
                        // example, a BookPageItem after an EmptyItem2 gives true.
                        val contains = (sameType && newFirst !is EmptyItem2) || (oldFirst is EmptyItem2 && newFirst !is EmptyItem2)
                        val wasEmpty = fragment.adapter!!.items.isNullOrEmpty()
                        val list2 = obj2.toMutableList()
                        // Items from commentsState2 are appended only when the list does not begin
                        // with EmptyItem2.
                        if (obj2.firstOrNull() !is EmptyItem2) {
                            val extra = fragment.viewModel.bookmarkSync.getOrCreateThread(0, 0L).commentsState2.value
                            if (extra != null) {
                                list2.addAll(extra)
                            }
                        }
                        // pageCount is the number of BookPageItem rows minus two, so a list with
                        // two such rows gives 0 and keeps the progress bar hidden.
                        fragment.pageCount = list2.filterIsInstance<BookPageItem>().size - 2
                        val progress = (fragment.binding!! as ProgressListBinding).progress
                        progress.visibility = if (fragment.viewModel.loadingLiveData().value != true || fragment.pageCount <= 0) View.GONE else View.VISIBLE
                        fragment.adapter!!.setItems(list2, FetchByCategoryContinuation(fragment, state, contains, wasEmpty))
                    }
                    stateRef.element = null
                }
            }
            1 -> {
                // Modes 1 and 2 act only on a value that differs from the stored one, so a
                // repeated value is ignored.
                if (value != stateRef.element) {
                    stateRef.element = value
                    fragment.rebuildItems(true)
                }
            }
            else -> {
                if (value != stateRef.element) {
                    stateRef.element = value
                    fragment.viewModel.reload()
                }
            }
        }
    }
}
