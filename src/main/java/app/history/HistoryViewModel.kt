package app.history

import app.repository2.HistoryLocalSource
import kotlinx.coroutines.Job
import ui.base.BaseViewModel

/**
 * The reading-history screen: its rows come from [historyLocalSource]; [clearJob] is the running
 * "clear history" job, cancelled before a new one starts.
 */
class HistoryViewModel(val historyLocalSource: HistoryLocalSource) : BaseViewModel() {
    var clearJob: Job? = null
}
