package app.reader

import app.reader.chapters.ChapterItem
import app.reader.chapters.ChapterItemState
import kotlinx.coroutines.CoroutineScope

/**
 * Prepares a new chapter list before the adapter receives it: each chapter row takes the download
 * state and progress the list already keeps for it (keyed by the row's stable id), so a new list
 * does not show a running or finished download as not downloaded. Rows with no kept state are
 * left as they are.
 */
class ChaptersPrepareCoroutine(
    private val owner: ChapterListFragment,
    private val items: List<ChapterItemState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val downloadStates = owner.viewModel.downloadStates
        for (item in items) {
            if (item !is ChapterItem) continue
            val holder = downloadStates[item.stableId()] ?: continue
            item.downloadState = holder.state.state
            item.progress = holder.kind
        }
    }
}
