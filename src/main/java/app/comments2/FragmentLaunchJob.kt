/*
 * Starts the flow collection each time the owner reaches CREATED and cancels it when the owner
 * drops below that state. run suspends until the owner is destroyed.
 */
package app.comments2

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.flow.ProducerFlow

class FragmentLaunchJob(private val lifecycleOwner: LifecycleOwner, private val flow: ProducerFlow, private val fragment: ChapterListFragment) {

    suspend fun run() {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            FlowCollectJob(flow, fragment).collectInto(this)
        }
    }
}
