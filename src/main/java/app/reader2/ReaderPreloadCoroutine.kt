/*
 * Collects the reader preference store's observed flow into a ReaderCollector bound to the
 * view-model.
 */
package app.reader2

import app.notifications.ReaderCollector
import app.reader.ReaderActivityRef

suspend fun readerPreloadCoroutine(owner: ReaderViewModel) {
    owner.readerPrefs.storage.store().observe().collect(ReaderCollector(ReaderActivityRef(29, owner), 11, owner))
}
