package app.reader

import androidx.fragment.app.g0_2
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.ProducerFlow

suspend fun g0_2.collectOnCreated(flow: ProducerFlow<Any?>, viewModel: ChapterListFragment) {
    // Collection starts at CREATED, is cancelled below it, and restarts on return.
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectFlowJob(flow, viewModel)
    }
}
