package app.ui.lambda


/**
 * A single Function1 that picks its behaviour from kind: target is the object captured at
 * construction and input is the call argument. The branches of the kinds no app code builds stand
 * in DispatchLambdaLibraryCopies; any kind gives null here.
 */
class DispatchLambda(val kind: Int, val target: Any?) :
    kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * The cast runs at construction, so a non-array fails here rather than when the lambda is
     * invoked.
     */
    constructor(names: Any) : this(2, names as Array<*>)

    override fun invoke(input: Any?): Any? = when (kind) {
        else -> null
    }
}
