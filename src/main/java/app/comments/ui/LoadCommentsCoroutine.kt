/*
 * Suspends while it collects flow into a UiEventCollector built from the caller's scope, the
 * owning fragment and mode 4. It runs until the flow completes or the scope is cancelled.
 */
package app.comments.ui

import app.session.UiEventCollector as CommentActionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

class LoadCommentsCoroutine(
    @JvmField
    val flow: Flow<Any?>,
    @JvmField
    val owner: CommentEditFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        flow.collect(CommentActionEvent(scope, owner, 4))
    }
}
