package app.comments2

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

/**
 * The comments tab's switch collector (DistinctValueCollector kind 0, through collectFlow): a new
 * value of [flow] after the one kept in [ref] reloads the tab's comments.
 */
class FlowObserveContinuation(
    private val flow: Flow<*>,
    private val ref: Ref.ObjectRef<Any?>,
    private val fragment: CommentsFragment,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        scope.collectFlow(flow, ref, fragment)
    }
}
