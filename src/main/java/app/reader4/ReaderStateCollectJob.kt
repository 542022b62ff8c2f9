/*
 * Collects the flow in the caller's scope and hands every value to a NoteEventHandler of kind 0,
 * the counterpart of NoteEventCollectJob's kind 1.
 */
package app.reader4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class ReaderStateCollectJob(
    val flow: Flow<*>,
    val fragment: ReaderActivity,
)
{

    suspend fun run(scope: CoroutineScope) {
        val flow_ = flow
        val fragment_ = fragment

        flow_.collect(NoteEventHandler<Any?>(scope, fragment_, 0))
    }

}
