/*
 * Runs the page collection while the fragment is at least CREATED, restarting it on each return to
 * that state. It suspends until the lifecycle is destroyed.
 */
package reader

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import app.reader4.NotesFragmentBase

internal suspend fun NotesFragmentBase<*>.collectPagesOnLifecycle(flow: Flow<Any?>, contentKey: Ref.ObjectRef<Any?>, adapter: PageViewHolder) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectPages(flow, contentKey, adapter)
    }
}
