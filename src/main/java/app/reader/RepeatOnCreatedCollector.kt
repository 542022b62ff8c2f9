/*
 * Restarts the flow collection each time the owner reaches CREATED and cancels it when the
 * lifecycle drops below that state.
 */
package app.reader

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.ProducerFlow

suspend fun LifecycleOwner.collectOnCreated(flow: ProducerFlow, viewModel: ChapterListFragment) {
    repeatOnLifecycle(Lifecycle.State.CREATED) {
        collectFlowJob(flow, viewModel)
    }
}
