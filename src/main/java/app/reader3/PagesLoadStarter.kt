/*
 * Collects the item-list state flow while the owner is at least CREATED and passes each list, with
 * stateRef, to a PageStateCollector in mode 0. That collector takes a saved reader state from
 * stateRef and clears it after the first non-null list.
 */
package app.reader3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlin.jvm.internal.Ref
import ui.reader.adapter.ReaderItem

class PagesLoadStarter(
    val owner: LifecycleOwner,
    val flow: StateFlow<List<ReaderItem>?>,
    val stateRef: Ref.ObjectRef<Any?>,
    val fragment: BookReaderFragment,
) : suspend (CoroutineScope) -> Unit {

    /** The fragment's call form, with the unused continuation slot of the launch block. */
    @Suppress("UNCHECKED_CAST")
    constructor(owner: LifecycleOwner, flow: StateFlow<List<ReaderItem>?>, completion: Any?, stateRef: Ref.ObjectRef<*>, fragment: BookReaderFragment) :
        this(owner, flow, stateRef as Ref.ObjectRef<Any?>, fragment)


    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels the collection once the owner drops below CREATED.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(PageStateCollector(this, stateRef, fragment, 0))
        }
    }
}
