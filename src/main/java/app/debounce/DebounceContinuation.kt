/*
 * Keeps the saved state of a suspended call to X6.P_2.e and resumes it: invokeSuspend stores the
 * result, sets the top bit of labelBits and calls X6.P_2.e again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.debounce

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

internal class DebounceContinuation(
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var lastRef: Ref.ObjectRef<Any?>? = null
    var result: Any? = null
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return X6.P_2.e(this, null, null)
    }
}
