/*
 * Collects the flow into PersonFragment through PersonFlowCollector. A fresh block runs each time
 * the activity reaches CREATED and is cancelled when the activity falls below that state.
 */
package app.persons

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleCollector(
    private val activity: FragmentActivity,
    private val flow: Flow<*>,
    private val fragment: PersonFragment,
) {

    suspend fun collect() {
        activity.repeatOnLifecycle(Lifecycle.State.CREATED) {
            val collector = PersonFlowCollector(this@LifecycleCollector.flow, this@LifecycleCollector.fragment)

            collector.collect(this)
        }
    }
}
