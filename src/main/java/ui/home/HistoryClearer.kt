/*
 * Deletes every history row of the default source and sends a confirmation toast to the state
 * store, but only if that delete succeeds.
 */
package ui.home

import api.SourceResolver
import app.notice.ToastFactory

suspend fun HomeViewModel.clearHistory() {
    val sourceId = SourceResolver.defaultSource.sourceId
    try {
        repository.deleteBySource(sourceId)
    } catch (e: Throwable) {
        e.printStackTrace()
        return
    }

    val create = ToastFactory.create("История очищена.")
    stateStore
        .send(create)
}
