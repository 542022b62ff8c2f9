package app.media.list

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the own-folders state for [fragment]: each new state redraws the media list,
 * whose cards show the folder marks. The scope is the one collection runs in.
 */
internal class TeamStateHandler(
    scope: CoroutineScope,
    private val fragment: MediaListFragment,
    private val kind: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        fragment.getAdapter().notifyDataSetChanged()
    }
}
