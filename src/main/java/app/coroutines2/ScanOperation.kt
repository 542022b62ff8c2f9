/*
 * Three fold callbacks over a CoroutineContext, one per kind, kept as companion singletons. In
 * every kind, elements that are not ThreadContextElements leave the accumulator unchanged; the
 * collecting kind expects a FoldBuilder as its accumulator and returns it after filling its
 * arrays.
 */
package app.coroutines2

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import kotlin.jvm.internal.Lambda

internal class ScanOperation(arity: Int, @JvmField val kind: Int) :
    Lambda<Any?>(arity), Function2<Any?, CoroutineContext.Element, Any?> {

    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        when (kind) {
            // Counts coroutine elements; a zero count is replaced by the element itself
            0 -> {
                if (element !is ThreadContextElement<*>) return acc
                // An element held in acc counts as one: folding from 0, one ThreadContextElement
                // yields that element, two yield 2, three yield 3.
                val count = acc as? Int ?: 1
                return if (count == 0) {
                    element
                } else {
                    count + 1
                }
            }

            // Finds the first coroutine element
            1 -> {
                val found = acc as ThreadContextElement<*>?
                if (found != null) return found
                return element as? ThreadContextElement<*>
            }

            // Updates the context of each coroutine element and records it in the state
            else -> {
                val state = acc as FoldBuilder
                if (element is ThreadContextElement<*>) {
                    val value = element.updateThreadContext(state.context)
                    val index = state.index
                    // Values and elements are written at the same index, so slot i of both arrays
                    // belongs to one element.
                    state.values[index] = value
                    state.index = index + 1
                    state.elements[index] = element
                }
                return state
            }
        }
    }

    companion object {
        @JvmField
        val COUNTER = ScanOperation(2, 0)
        @JvmField
        val FIRST_FINDER = ScanOperation(2, 1)
        @JvmField
        val COLLECTOR = ScanOperation(2, 2)
    }
}
