package app.controls

import U6.A_2

class ListCollector(private val flow: X6.U_2<Any?>, private val fragment: UserContentFragment) : suspend (A_2) -> Unit {

    override suspend fun invoke(scope: A_2) {
        // Every value from the flow goes to StateCollector kind 1, the list handler.
        flow.b(StateCollector(scope, fragment, 1))
    }
}
