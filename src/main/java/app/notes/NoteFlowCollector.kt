/*
 * Collects a flow, passing each value to a UiEventCollector of kind 6 along with the scope and
 * fragment; invoke suspends until the flow ends or is cancelled.
 */
package app.notes

import app.session.UiEventCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal class NoteFlowCollector(
    private val flow: Flow<Any?>,
    private val owner: NoteEditorFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(UiEventCollector(scope, owner, 6))
    }
}
