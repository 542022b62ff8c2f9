/*
 * Handles WorkInfo updates for a download item. The first call only sets lastKnown and returns.
 * Later calls read the last WorkInfo. If it SUCCEEDED with slug and source outputs, the call finds
 * the matching record in statusFlow. It then lowers the record's state count by the number of
 * returned ids, or removes the record. Finally it restarts the queue job.
 */
package app.download4

import androidx.work.WorkInfo
import kotlinx.coroutines.flow.update
import kotlin.jvm.internal.Ref

suspend fun updateDownloadItem(deltas: List<WorkInfo>, lastKnown: Ref.BooleanRef, owner: LibrarySearchFragment): Unit = run {
    if (lastKnown.element) {
        val delta = deltas.lastOrNull() ?: return@run
        if (delta.state != WorkInfo.State.SUCCEEDED) return@run
        val c = delta.outputData
        val slug = c.getString("slug") ?: return@run
        val source = c.getString("source") ?: return@run
        val historyRefs = c.getStringArray("ids")
        val historyCount = historyRefs?.size ?: 0

        val presenter = owner.getViewModel()
        val state = presenter.statusFlow
        val records = state.value ?: return@run
        val position = records.indexOfFirst {
            it.media.source == source && it.media.slug == slug
        }
        if (position == -1) return@run

        val record = state.value!![position]
        // Example: state 5 with 2 ids leaves 3 and keeps the record; state 3 with 3 ids, or no ids
        // at all, removes it.
        val fullyRemovedFromQueue = if (historyCount > 0) {
            val previousState = record.state
            if (historyCount >= previousState) {
                true
            } else {
                record.state = previousState - historyCount
                state.update {
                    // The in-place change applies only when the list is an ArrayList; other list
                    // types are left as they are.
                    it?.apply { if (this is ArrayList) set(position, record) }
                }
                false
            }
        } else {
            true
        }

        if (fullyRemovedFromQueue) {
            state.update {
                it?.apply { if (this is ArrayList) remove(record) }
            }
        }

        // Runs whenever a matching record was found, whether it was updated or removed.
        presenter.restartQueueJob(null)
    } else {
        lastKnown.element = true
    }
}
