/*
 * Fold functions: FOLD_COMBINE adds each element to the accumulated context, and FILTER_BOOLEAN
 * returns the accumulator as a Boolean and ignores the element.
 */
package coroutines

import kotlin.coroutines.CoroutineContext

enum class ContextFoldOperation : (Any?, CoroutineContext.Element) -> Any? {
    FOLD_COMBINE {
        override fun invoke(a: Any?, b: CoroutineContext.Element): Any? {
            return (a as CoroutineContext) + b
        }
    },
    FILTER_BOOLEAN {
        override fun invoke(a: Any?, b: CoroutineContext.Element): Any? {
            return a as Boolean

        }
    }
}
