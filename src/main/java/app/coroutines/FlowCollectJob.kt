/*
 * Collects the flow through a CollectSink made from the scope, the action and the value 1.
 */
package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class FlowCollectJob(
  val flow: Flow<*>,
  val block: CollectAction,
) {
  suspend fun collectIn(scope: CoroutineScope) {
    flow.collect(CollectSink(scope, block, 1))
  }
}
