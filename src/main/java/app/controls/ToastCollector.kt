package app.controls

import U6.A_2

class ToastCollector(private val flow: X6.d_2<Any?>, private val fragment: UserContentFragment) : suspend (A_2) -> Unit {

    override suspend fun invoke(scope: A_2) {
        // Every value from the flow goes to StateCollector kind 0, the event handler.
        flow.b(StateCollector(scope, fragment, 0))
    }
}
