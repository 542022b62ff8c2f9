package app.reader4

import events.ListEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector of the reader activity's flows; [kind] picks the flow: 0 is the view model's UI events,
 * shown by the activity, and 1 the download entries of the media: the chapter list is rebuilt so
 * its download marks follow them.
 */
class NoteEventHandler<T>(
    scope: CoroutineScope,
    private val activity: ReaderActivity,
    private val kind: Int,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        when (kind) {
            0 -> if (value is ListEvent) activity.handleEvent(value)
            else -> activity.viewModel.refreshChapterList()
        }
    }
}
