/*
 * Ties chapter collection to the lifecycle. repeatOnLifecycle starts ChaptersCollectCoroutine once
 * the owner reaches CREATED, cancels it when the owner drops below that state, and restarts it on
 * return. It suspends until the owner is destroyed.
 */
package app.reader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

class ChaptersLifecycleCoroutine(
    private val fragment: LifecycleOwner,
    private val flow: SharedFlow<*>,
    private val owner: ChapterListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val collectBlock = ChaptersCollectCoroutine(flow, owner)
        fragment.repeatOnLifecycle(
            Lifecycle.State.CREATED,
            collectBlock
        )
    }
}
