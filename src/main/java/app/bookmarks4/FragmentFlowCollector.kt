/*
 * Collects an ArrayFlowCollector into a FolderListCollector for the host, but only while the
 * lifecycle owner is at least CREATED.
 */
package app.bookmarks4

import androidx.lifecycle.LifecycleOwner
import app.prefs.ArrayFlowCollector
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.CoroutineScope

class FragmentFlowCollector(
    private val fragment: LifecycleOwner,
    private val flow: ArrayFlowCollector,
    private val host: FlowHost,
) : suspend (CoroutineScope) -> Unit {
    /** The launch form: [continuation] is the decompiled suspend lambda's, always null. */
    constructor(fragment: LifecycleOwner, flow: ArrayFlowCollector, continuation: Any?, host: FlowHost) : this(fragment, flow, host)

    override suspend fun invoke(scope: CoroutineScope) {
        // repeatOnLifecycle suspends until the owner is destroyed. It cancels the block when the
        // state drops below CREATED and reruns it on return, so each run starts a fresh
        // collection.
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            SourceFlowJob(flow, host).invoke(this)
        }
    }
}
