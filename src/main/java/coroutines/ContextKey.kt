package coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Key for [DispatchedContinuationDispatcher] instance in the coroutine context.
 */
class ContextKey(
    baseKey: CoroutineContext.Key<*>,
    val safeCast: (CoroutineContext.Element) -> Any?
) : CoroutineContext.Key<CoroutineContext.Element> {
    /**
     * Nested keys resolve to the first non-ContextKey base, so lookups compare against one key.
     */
    val topLevelKey: CoroutineContext.Key<*> = if (baseKey is ContextKey) baseKey.topLevelKey else baseKey
}
