package app.coroutines2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The state that ScanOperation's collector fills while it updates the thread context of each
 * thread-context element: the old values and their elements, slot by slot.
 */
internal class FoldBuilder(@JvmField val context: CoroutineContext, n: Int) {
    @JvmField
    val values = arrayOfNulls<Any>(n)

    @JvmField
    val elements = arrayOfNulls<ThreadContextElement<*>>(n)

    @JvmField
    var index = 0
}
