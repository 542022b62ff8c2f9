package app.history

import api.SourceResolver
import app.adapters2.EntityItem
import app.adapters2.HistoryLabel
import app.adapters2.QueryItem
import app.content.MediaItem2
import app.repository2.HistoryLocalSource
import app.state.ValueHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import ui.base.BaseViewModel
import ui.base.BaseViewModel.Companion.launchScoped

/**
 * The reading-history screen: its rows come from [historyLocalSource] for the current site, filtered
 * by [searchQuery]; [clearJob] is the running "clear history" job, cancelled before a new one starts.
 */
class HistoryViewModel(val historyLocalSource: HistoryLocalSource) : BaseViewModel() {
    var clearJob: Job? = null

    val searchQuery = ValueHolder<String?>()

    /** The rows: the search card first, then one row per matching entry, or a label when none match. */
    val items = MutableStateFlow<Any?>(null)

    /** One-off events of the screen, such as HistoryUpdated after an entry is deleted. */
    val events = MutableSharedFlow<Any?>()

    fun updateItems() {
        launchScoped(Dispatchers.IO) {
            val query = searchQuery.currentValue()
            val entries = historyLocalSource.getHistory(SourceResolver.defaultSource.siteId)
                .filterIsInstance<MediaItem2>()
                .filter { query.isNullOrEmpty() || it.name.contains(query, ignoreCase = true) }
            items.value = buildList<Any> {
                add(QueryItem(query))
                if (entries.isEmpty()) add(HistoryLabel("Пусто"))
                else entries.forEach { add(EntityItem(it)) }
            }
        }
    }
}
