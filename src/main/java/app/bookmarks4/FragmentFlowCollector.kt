package app.bookmarks4

import androidx.lifecycle.LifecycleOwner
import app.prefs.ArrayFlowCollector
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.Lifecycle

class FragmentFlowCollector(
    private val fragment: LifecycleOwner,
    private val flow: ArrayFlowCollector,
    private val host: FlowHost,
) {
    suspend fun invoke() {
        fragment.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // This mirrors FragmentStateCollector, but collects an ArrayFlowCollector through
            // SourceFlowJob instead.
            SourceFlowJob(flow, host).invoke(this)
        }
    }
}
