package app.controls

import U6.A_2
import androidx.fragment.app.g0_2
import l0.i
import l0.m_2

class LifecycleToastCollector(private val lifecycle: g0_2, private val flow: X6.d_2<Any?>, private val fragment: UserContentFragment) : suspend (A_2) -> Unit {

    override suspend fun invoke(scope: A_2) {
        // Starts ToastCollector under the given lifecycle at the CREATED state.
        lifecycle.i(m_2.CREATED, ToastCollector(flow, fragment))
    }
}
