/*
 * Collects the shared flow with a mode-0 ScreenCollector tied to the fragment; it never returns
 * normally.
 */
package app.menus

import app.storage.ui.ScreenCollector as CommentsViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharedFlow

suspend fun FlowCollectLambda(scope: CoroutineScope, flow: SharedFlow<*>, fragment: SourceSettingsFragment): Nothing {
    flow.collect(CommentsViewModel(scope, fragment, 0))
}
