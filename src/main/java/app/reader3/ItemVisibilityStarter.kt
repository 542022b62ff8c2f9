/*
 * Collects a Boolean flow while the owner is at least CREATED and hands each value to a
 * PageListCollector in mode 1, which shows or hides the fragment's progress bar.
 */
package app.reader3

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.LiveData
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ItemVisibilityStarter(
    val owner: LifecycleOwner,
    val flow: Flow<Boolean>,
    val fragment: BookReaderFragment,
) : suspend (CoroutineScope) -> Unit {

    /** The fragment's call form: the comments' loading flag, and the unused continuation slot. */
    constructor(owner: LifecycleOwner, loading: LiveData<Boolean>, completion: Any?, fragment: BookReaderFragment) :
        this(owner, loading.asFlow(), fragment)


    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle cancels this block once the owner drops below CREATED, which ends the
        // collection with it.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(PageListCollector(this, fragment, 1))
        }
    }
}
