/*
 * Starts a fresh StateCollector for the fragment each time the owner reaches CREATED and cancels
 * it when the lifecycle drops below that state. collect suspends until the owner is destroyed.
 */
package app.comments2

import app.comments2.ChapterListFragment as ChaptersFragment

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.flow.ProducerFlow

class LifecycleCollector(
    private val owner: LifecycleOwner,
    private val flow: ProducerFlow,
    private val target: ChaptersFragment
) {

    suspend fun collect() {
        owner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            StateCollector(flow, target).collect(this)
        }
    }
}
