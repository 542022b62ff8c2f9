/*
 * Feeds every settings flow value to a ReaderCollector given the calling scope, the shared
 * reference and the fragment; it returns when the flow ends or is cancelled.
 */
package app.reader.settings2

import app.notifications.ReaderCollector
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ObserveSettingsJob(private val source: Flow<Any?>, private val ref: Ref.ObjectRef<Any?>, private val owner: ReaderSettingsFragment) {
    suspend fun CoroutineScope.observe() {
        source.collect(ReaderCollector(this, ref, owner, 16))
    }
}
