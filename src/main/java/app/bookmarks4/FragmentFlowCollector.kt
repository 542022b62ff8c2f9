package app.bookmarks4

import androidx.fragment.app.g0_2
import app.prefs.ArrayFlowCollector
import l0.i
import l0.m_2

class FragmentFlowCollector(
    private val fragment: g0_2,
    private val flow: ArrayFlowCollector,
    private val host: FlowHost,
) {
    suspend fun invoke() {
        fragment.i(m_2.CREATED) {
            // This mirrors FragmentStateCollector, but collects an ArrayFlowCollector through
            // SourceFlowJob instead.
            SourceFlowJob(flow, host).invoke(this)
        }
    }
}
