package app.detail

import kotlin.jvm.internal.FunctionAdapter
import androidx.lifecycle.Observer

/**
 * Observer that forwards every value to [callback]. Two adapters are equal
 * when they wrap the same function.
 */
internal class CallbackAdapter(val variant: Int, private val callback: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) = callback(value)

    override fun getFunctionDelegate(): Function<*> = callback

    /**
     * Only the wrapped function is compared and hashed; variant is ignored, so adapters with
     * different variants around one callback are equal.
     */
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false

    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
