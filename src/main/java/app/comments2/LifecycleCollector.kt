package app.comments2

import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.ProducerFlow

class LifecycleCollector(
    private val owner: g0_2,
    private val flow: ProducerFlow,
    private val target: ChaptersFragment
) {

    suspend fun collect() {
        // Collection restarts each time the owner reaches CREATED and is cancelled when it falls
        // below it.
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            StateCollector(flow, target).collect(this)
        }
    }
}
