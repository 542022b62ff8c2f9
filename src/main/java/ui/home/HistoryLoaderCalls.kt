package ui.home

import app.content.MediaItem2
import app.repository2.HistoryLocalSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The reading-history store of the home feed. */
val HomeViewModel.repository3: HistoryLocalSource
    get() = repository

/** The reading history of [source] (newest first), read again each time the history tables change. */
fun HistoryLocalSource.flowUnfinishedHistory(source: String): Flow<List<*>> =
    db.invalidationTracker.createFlow("manga_history", "book_history").map { getHistory(source) }

/** The history rows of [rows] as the home feed's "continue reading" entries. */
@Suppress("FunctionName")
fun HistoryItemsFlow(rows: Flow<List<*>>): Flow<List<MediaItem2>?> = rows.map { it.filterIsInstance<MediaItem2>() }
