/*
 * Collects the producer flow with a mode-1 ScreenCollector tied to the given scope and fragment.
 */
package app.menus

import app.flow.ProducerFlow
import app.storage.ui.ScreenCollector as CommentsViewModel
import kotlinx.coroutines.CoroutineScope

suspend fun StateCollectLambda(scope: CoroutineScope, flow: ProducerFlow, fragment: SourceSettingsFragment) {
    flow.collect(CommentsViewModel(scope, fragment, 1))
}
