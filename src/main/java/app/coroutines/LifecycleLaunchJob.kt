/*
 * Runs a FlowCollectJob whenever the owner reaches at least CREATED, cancels that collection when
 * the owner is destroyed, and suspends launch until then.
 */
package app.coroutines

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow

class LifecycleLaunchJob(
  val owner: LifecycleOwner,
  val flow: Flow<*>,
  val block: CollectAction,
) {
  suspend fun launch() {
    owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
      FlowCollectJob(flow, block).collectIn(this)
    }
  }
}
