/*
 * Collects the flow in the caller's scope and hands every value to a NoteEventHandler of kind 1
 * for the reader activity.
 */
package app.reader4

import kotlinx.coroutines.CoroutineScope

class NoteEventCollectJob(
    val flow: kotlinx.coroutines.flow.Flow<*>,
    val fragment: ReaderActivity,
)
{

    suspend fun run(scope: CoroutineScope) {
        val flow_ = flow
        val fragment_ = fragment

        flow_.collect(NoteEventHandler<Any?>(scope, fragment_, 1))
    }

}
