/*
 * Collects the flow with a ReaderCollector of kind 2 while the lifecycle owner is at least
 * CREATED. repeatOnLifecycle cancels the collection when the lifecycle drops below that state,
 * restarts it when the state returns, and suspends until the lifecycle is destroyed.
 */
package app.comments2

import app.comments.ui.CommentsFragment

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import app.notifications.ReaderCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

suspend fun CoroutineScope.collectWithLifecycle(
    lifecycleOwner: LifecycleOwner,
    flow: Flow<*>,
    owner: CommentsFragment,
    savedState: Bundle?
) {
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            flow.collect(ReaderCollector(this, owner, savedState, 2))
        }
}
