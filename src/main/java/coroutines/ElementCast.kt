/*
 * Casts a context element to DispatchedContinuationDispatcher and returns null for any other
 * element.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

object ElementCast : (CoroutineContext.Element) -> DispatchedContinuationDispatcher? {
    override fun invoke(element: CoroutineContext.Element): DispatchedContinuationDispatcher? {
        return if (element is DispatchedContinuationDispatcher) element else
            null
    }
}
