/*
 * Collects the item-list state flow while the owner is at least CREATED and passes each list to a
 * PageListCollector in mode 0, which puts the banner items first and hands the result to the
 * adapter.
 */
package app.reader3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import ui.reader.adapter.ReaderItem

class ListLoadStarter(
    val owner: LifecycleOwner,
    val flow: StateFlow<List<ReaderItem>?>,
    val fragment: BookReaderFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(PageListCollector(this, fragment, 0))
        }
    }
}
