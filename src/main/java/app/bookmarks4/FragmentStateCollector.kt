package app.bookmarks4

import kotlinx.coroutines.flow.Flow
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle

class FragmentStateCollector(
    private val fragment: LifecycleOwner,
    private val flow: Flow<*>,
    private val host: FlowHost,
) {
    suspend fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // A new SourceLoadJob is built on each run of the block, with the block's receiver as
            // its scope.
            SourceLoadJob(flow, host).invoke(this)
        }
    }
}
