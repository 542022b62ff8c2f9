/*
 * Collects the flow into a ReaderCollector made from the transform and sink whenever the owner is
 * at least CREATED, cancelling collection below that state and restarting it on return.
 */
package app.comments2

import androidx.lifecycle.LifecycleOwner
import app.details.ChapterFilter
import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.Lifecycle.State as LifecycleState
import androidx.lifecycle.repeatOnLifecycle
import app.notifications.ReaderCollector
import app.comments2.BookmarkFragment as CollectSink

suspend fun repeatOnLifecycleTransformCollector(owner: LifecycleOwner, flow: Flow<*>, transform: ChapterFilter, sink: CollectSink) {
    owner.repeatOnLifecycle(LifecycleState.CREATED) {
        // Built anew on each restart and bound to this block's scope, so nothing from a cancelled
        // run is reused.
        val collector = ReaderCollector(this, transform, sink, 5)
        flow.collect(collector)
    }
}
