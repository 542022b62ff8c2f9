package app.bookmarks4

import androidx.fragment.app.g0_2
import l0.i
import l0.m_2

class FragmentStateCollector(
    private val fragment: g0_2,
    private val flow: X6.d_2,
    private val host: FlowHost,
) {
    suspend fun invoke() {
        fragment.i(m_2.CREATED) {
            // A new SourceLoadJob is built on each run of the block, with the block's receiver as
            // its scope.
            SourceLoadJob(flow, host).invoke(this)
        }
    }
}
