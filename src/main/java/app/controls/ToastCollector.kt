package app.controls

import kotlinx.coroutines.CoroutineScope

class ToastCollector(private val flow: X6.d_2<Any?>, private val fragment: UserContentFragment) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Every value from the flow goes to StateCollector kind 0, the event handler.
        flow.b(StateCollector(scope, fragment, 0))
    }
}
