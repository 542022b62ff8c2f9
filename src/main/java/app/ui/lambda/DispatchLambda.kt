package app.ui.lambda

import app.div.ObserverSubscription
import app.div.RecordRequest
import app.error.ErrorBinding

/**
 * A single Function1 that picks its behaviour from kind: target is the object captured at
 * construction and input is the call argument. Any kind without its own branch is handled by the
 * RecordRequest branch at the end.
 */
class DispatchLambda(val kind: Int, val target: Any?) :
    kotlin.jvm.functions.Function1<Any?, Any?> {

    /**
     * The cast runs at construction, so a non-array fails here rather than when the lambda is
     * invoked.
     */
    constructor(names: Any) : this(2, names as Array<*>)

    override fun invoke(input: Any?): Any? = when (kind) {
        else -> {
            val request = input as RecordRequest
            val controller = (target as ErrorBinding).controller
            // The old subscription is closed first, so the observer stays attached to one model at
            // a time.
            controller.subscription?.close()
            val model = controller.modelCache.getModel(request.tag, request.dataTag)
            val observer = controller.observer
            model.observers.add(observer)
            model.update()
            // The observer receives the current errors and warnings right away instead of waiting
            // for the next change.
            observer.invoke(model.errors, model.warnings)
            controller.subscription = ObserverSubscription(model, 1, observer)
            Unit
        }
    }
}
