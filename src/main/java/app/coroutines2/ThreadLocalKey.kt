/*
 * Equality and hash code rest only on the wrapped ThreadLocal, so keys made separately for the
 * same ThreadLocal find the same context slot, and a context holds one element per ThreadLocal.
 */
package app.coroutines2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * Context key identifying an element by its [threadLocal].
 */
public data class ThreadLocalKey(
    internal val threadLocal: ThreadLocal<*>
) : CoroutineContext.Key<ThreadContextElement<*>> {
    public override fun equals(
        other: Any?
    ): Boolean {
        if (this === other) return true
        if (other !is ThreadLocalKey) return false
        if (threadLocal != other.threadLocal) return false
        return true
    }
    public override fun hashCode(): Int {
        return threadLocal.hashCode()
    }
}
