/*
 * Function of one argument: kind 0 returns its argument unchanged, and any other kind returns 300L
 * whatever the argument.
 */
package app.debounce

import kotlin.jvm.internal.Lambda

internal class TimeoutFunction(
    arity: Int,
    private val kind: Int
) : Lambda<Any?>(arity), (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> o
            else -> 300L
        }
    }

    companion object {
        val TIMEOUT_MILLIS = TimeoutFunction(1, 0)
    }
}
