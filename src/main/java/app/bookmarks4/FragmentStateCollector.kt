/*
 * Collects a plain Flow into a FolderListCollector for the host, started by the lifecycle owner
 * reaching CREATED.
 */
package app.bookmarks4

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle

class FragmentStateCollector(
    private val fragment: LifecycleOwner,
    private val flow: Flow<*>,
    private val host: FlowHost,
) : suspend (CoroutineScope) -> Unit {
    /** The launch form: [continuation] is the decompiled suspend lambda's, always null. */
    constructor(fragment: LifecycleOwner, flow: Flow<*>, continuation: Any?, host: FlowHost) : this(fragment, flow, host)

    override suspend fun invoke(scope: CoroutineScope) {
        // The block is cancelled below CREATED and relaunched when the state comes back, so each
        // time a new SourceLoadJob collects from the start.
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            SourceLoadJob(flow, host).invoke(this)
        }
    }
}
