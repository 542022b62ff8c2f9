/*
 * Base for coroutine dispatchers, stored in the context under the ContinuationInterceptor key.
 * Subclasses supply dispatch. get and minusKey also answer a ContextKey whose top-level key is
 * that key, and they ask the key's safeCast whether this element qualifies.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Unconfined
import kotlinx.coroutines.hexAddress

public abstract class DispatchedContinuationDispatcher :
    AbstractCoroutineContextElement(ContinuationInterceptor), ContinuationInterceptor {
    public companion object {
        @JvmField
        public val Key: ContextKey = ContextKey(ContinuationInterceptor, ElementCast)
    }

    public abstract fun dispatch(context: CoroutineContext, block: Runnable)

    /**
     * Yields go through plain dispatch unless a subclass overrides this.
     */
    public open fun dispatchYield(context: CoroutineContext, block: Runnable): Unit = dispatch(context, block)

    public open fun isDispatchNeeded(context: CoroutineContext): Boolean {
        // Every dispatcher except Unconfined needs a dispatch
        return this !is Unconfined
    }

    @Suppress("UNCHECKED_CAST")
    public final override fun <E : CoroutineContext.Element> get(key: CoroutineContext.Key<E>): E? = when {
        // Key was built from ContinuationInterceptor, so its topLevelKey matches this.key, and the
        // lookup returns safeCast(this), which ElementCast resolves to this dispatcher.
        key is ContextKey -> if (this.key === key || key.topLevelKey === this.key) key.safeCast(this) as? E else null
        ContinuationInterceptor === key -> this as E
        else -> null
    }

    public final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext = when {
        // A matching ContextKey removes this element only when safeCast accepts it; otherwise the
        // context comes back unchanged.
        key is ContextKey -> if ((this.key === key || key.topLevelKey === this.key) && key.safeCast(this) != null) EmptyCoroutineContext else this
        ContinuationInterceptor === key -> EmptyCoroutineContext
        else -> this
    }

    public override fun toString(): String = "${this::class.java.simpleName}@$hexAddress"
}
