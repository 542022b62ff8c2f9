/*
 * Handles values from the flows that ListLoadStarter and ItemVisibilityStarter start: mode 0
 * treats a value as an item list, and any other mode treats it as a loading flag.
 */
package app.reader3

import app.reader3.ReaderTaskRunnable as UserSettingsContinuation

import android.view.View
import app.ui.binding.ProgressListBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ui.reader.adapter.ReaderItem

class PageListCollector(
    scope: CoroutineScope,
    val fragment: BookReaderFragment,
    val mode: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                val obj = value as List<ReaderItem>?
                if (obj != null) {
                    val list = fragment.viewModel.bannerState.value
                    // If either the new list or the banner state is null, the update is skipped
                    // and the adapter keeps its old items.
                    if (list != null) {
                        fragment.adapter!!.setItems((list + obj) as List<ReaderItem>, UserSettingsContinuation(fragment, 1))
                    }
                }
            }
            else -> {
                // The bar shows only when loading is true and pageCount is above zero, so loading
                // true with pageCount 0 gives GONE.
                val visible = value as Boolean
                (fragment.binding!! as ProgressListBinding).progress.visibility =
                    if (visible && fragment.pageCount > 0) View.VISIBLE else View.GONE
            }
        }
    }
}
